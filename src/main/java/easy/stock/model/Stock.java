/*
 * Holds one saved stock as StockDao reads and writes it: row id, symbol, company and list
 * position, all nullable, with plain getters and setters.
 */
package easy.stock.model;

public final class Stock 
{		
	private String symbol = null, 
				   company = null;
	
	/**
	 * stockId stays null until set from a loaded row, and updateStockPositions skips stocks whose
	 * id is null.
	 */
	private Integer position = null, stockId = null;

    public final Integer getStockId()
    {
        return stockId;
    }

    public final void setStockId(Integer id)
    {
        this.stockId = id;
    }

	public final void setSymbol(String symbol)
	{
		this.symbol = symbol;
	}
	
	public final String getSymbol() 
	{
		return symbol;
	}
	
	public final void setPosition(Integer position) 
	{
		this.position = position;
	}
	
	public final void setCompany(String company) 
	{
		this.company = company;
	}
	
	public final String getCompany()
	{
		return company;
	}
	
	public final Integer getPosition()
	{
		return position;
	}
}
