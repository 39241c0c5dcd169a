/*
 * SAX handler that builds one StockQuote per parsed document: startDocument creates a fresh quote,
 * and startElement copies each recognised element's data attribute into the matching field. Text
 * content and end tags are ignored, so values are read only from attributes. getQuote returns null
 * before any parse and the last document's quote afterwards; the handler holds no other state.
 */
package easy.stock.model;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class StockXmlHandler extends DefaultHandler 
{	
	private StockQuote quote = null;
	
	public final StockQuote getQuote() 
	{
		return this.quote;
	}

	@Override
	public final void characters(char[] ch, int start, int length)
	{
	}

	@Override
	public final void endDocument() 
	{
	}

	@Override
	public final void endElement(String uri, String localName, String qName) 
	{
	}

	@Override
	public final void startDocument() 
	{
		quote = new StockQuote();
	}

	@Override
	public final void startElement(String nsUri, String localName, String name, Attributes atts)
	{
		// Skips elements with an empty local name, which a SAX parser reports when namespace
		// processing is off; such a parse fills no fields.
		if (localName == null || localName.length() == 0)
		{
			return;
		}

		// Each element carries its value in the "data" attribute
		final String value = atts.getValue("data");

		// Names not listed here, such as wrapper elements, change nothing; a listed element
		// without a data attribute sets its field to null, so <low/> clears low.
		if (localName.equals("symbol")) 
		{
			quote.setSymbol(value);
		}
		else if (localName.equals("company")) 
		{
			quote.setCompany(value);
		}
		else if (localName.equals("exchange")) 
		{
			quote.setExchange(value);
		}
		else if (localName.equals("exchange_timezone"))
		{
			quote.setExchangeTimezone(value);
		}
		else if (localName.equals("exchange_utc_offset")) 
		{
			quote.setExchangeUtcOffset(value);
		}
		else if (localName.equals("currency"))
		{
			quote.setCurrency(value);
		}
		else if (localName.equals("last"))
		{
			quote.setLast(value);
		}
		else if (localName.equals("high")) 
		{
			quote.setHigh(value);
		}
		else if (localName.equals("low")) 
		{
			quote.setLow(value);
		}
		else if (localName.equals("volume")) 
		{
			quote.setVolume(value);
		}
		else if (localName.equals("avg_volume")) 
		{
			quote.setAvgVolume(value);
		}
		else if (localName.equals("market_cap")) 
		{
			quote.setMarketCap(value);
		}
		else if (localName.equals("open")) 
		{
			quote.setOpen(value);
		}
		else if (localName.equals("change")) 
		{
			quote.setChange(value);
		}
		else if (localName.equals("perc_change")) 
		{
			quote.setPercentChange(value);
		}
		else if (localName.equals("trade_date_utc")) 
		{
			quote.setTradeDateUtc(value);
		}
		else if (localName.equals("trade_time_utc")) 
		{
			quote.setTradeTimeUtc(value);
		}
		else if (localName.equals("chart_url")) 
		{
			quote.setChartUrl(value);
		}
	}
}
