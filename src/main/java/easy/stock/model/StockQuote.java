/*
 * Holds one quote's market data as text exactly as received, such as last price, high, low, volume
 * and trade time, together with symbol, company, exchange details and a chart URL. StockXmlHandler
 * fills it from feed attributes, and StockFinder picks one from a list by symbol. Values are never
 * parsed or checked, so "31.00" and "33,084,732" stay strings and any conversion is up to the
 * caller; every field starts null and only plain getters and setters touch it.
 */
package easy.stock.model;

public final class StockQuote
{
	/**
	 * StockXmlHandler never sets id, so quotes built from the feed keep it null unless a caller
	 * sets it.
	 */
	private Integer id = null;

	/**
	 * Number formats differ between fields, as the examples show: volume has no separators but
	 * avgVolume does, marketCap carries a unit suffix and percentChange a percent sign.
	 * StockXmlHandler maps no element to previousClose or dayRange, so parsed quotes leave those
	 * two null.
	 */
	private String  symbol = null, // e.g. "ORCL",
					company = null, // e.g. "Oracle Corporation",
					exchange = null, // e.g. "NYSE",
					exchangeTimezone = null, // e.g. "New York",
					exchangeUtcOffset = null, // e.g. "-05:00",
					currency = null, // e.g. "USD",
					last = null, // e.g. "31.00",
					high = null, // e.g. "31.30",
					low = null, // e.g. "29.50",
					volume = null, // e.g. "11066636",
					avgVolume = null, // e.g. "33,084,732",
					marketCap = null, // e.g. "160.69B",
					open = null, // e.g. "30.51",
					change = null, // e.g. "0.08",
					percentChange = null, // e.g. "0.26%",
					previousClose = null, // e.g. "31.06",
					dayRange = null, // e.g. "30.51 - 31.20",
					tradeDateUtc = null, // e.g. "2010-06-18",
					tradeTimeUtc = null, // e.g. "12:50pm",
					chartUrl = null;

    public final Integer getId()
    {
        return id;
    }

    public final void setId(Integer id)
    {
        this.id = id;
    }

	/**
	 * symbol is what StockFinder.findBySymbol compares, using exact, case-sensitive equality.
	 */
	public final void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	
	public final String getSymbol() 
	{
		return symbol;
	}

	public final void setCompany(String company)
	{
		this.company = company;
	}

	public final String getCompany() 
	{
		return company;
	}
	
	public final void setExchange(String exchange) 
	{
		this.exchange = exchange;
	}

	public final String getExchange() 
	{
		return exchange;
	}

	public final void setExchangeTimezone(String exchangeTimezone)
	{
		this.exchangeTimezone = exchangeTimezone;
	}
	
	public final String getExchangeTimezone()
	{
		return exchangeTimezone;
	}	

	public final void setExchangeUtcOffset(String exchangeUtcOffset) 
	{
		this.exchangeUtcOffset = exchangeUtcOffset;
	}
	
	public final String getExchangeUtcOffset() 
	{
		return exchangeUtcOffset;
	}

	public final void setCurrency(String currency) 
	{
		this.currency = currency;
	}
	
	public final String getCurrency() 
	{
		return currency;
	}

	public final void setLast(String last) 
	{
		this.last = last;
	}
	
	public final String getLast() 
	{
		return last;
	}

	public final void setHigh(String high) 
	{
		this.high = high;
	}
	
	public final String getHigh()
	{
		return high;
	}

	public final void setLow(String low) 
	{
		this.low = low;
	}
	
	public final String getLow() 
	{
		return low;
	}

	public final void setVolume(String volume) 
	{
		this.volume = volume;
	}
	
	public final String getVolume() 
	{
		return volume;
	}

	public final void setAvgVolume(String avgVolume) 
	{
		this.avgVolume = avgVolume;
	}
	
	public final String getAvgVolume() 
	{
		return avgVolume;
	}

	public final void setMarketCap(String marketCap) 
	{
		this.marketCap = marketCap;
	}
	
	public final String getMarketCap() 
	{
		return marketCap;
	}

	public final void setOpen(String open) 
	{
		this.open = open;
	}

	public final String getOpen() 
	{
		return open;
	}

	public final void setChange(String change) 
	{
		this.change = change;
	}

	public final String getChange() 
	{
		return change;
	}

	public final void setPercentChange(String percentChange) 
	{
		this.percentChange = percentChange;
	}
	
	public final String getPercentChange() 
	{
		return percentChange;
	}

	public final void setPreviousClose(String previousClose) 
	{
		this.previousClose = previousClose;
	}

	public final String getPreviousClose() 
	{
		return previousClose;
	}

	public final void setDayRange(String dayRange) 
	{
		this.dayRange = dayRange;
	}

	public final String getDayRange() 
	{
		return dayRange;
	}

	/**
	 * Trade date and trade time are kept as two separate strings, so combining them into one
	 * moment is left to the caller.
	 */
	public final void setTradeDateUtc(String tradeDateUtc) 
	{
		this.tradeDateUtc = tradeDateUtc;
	}

	public final String getTradeDateUtc() 
	{
		return tradeDateUtc;
	}

	public final void setTradeTimeUtc(String tradeTimeUtc) 
	{
		this.tradeTimeUtc = tradeTimeUtc;
	}

	public final String getTradeTimeUtc() 
	{
		return tradeTimeUtc;
	}

	/**
	 * chartUrl comes from the chart_url element and, like every field here, is stored unchecked.
	 */
	public final void setChartUrl(String chartUrl)
	{
		this.chartUrl = chartUrl;
	}

	public final String getChartUrl()
	{
		return chartUrl;
	}
}
