/*
 * Returns the first quote whose symbol equals the given one, case-sensitively; null arguments,
 * null entries or no match give null. Every list element must be a StockQuote.
 */
package easy.stock.lookup;

import easy.stock.model.StockQuote;

import java.util.Iterator;
import java.util.List;

public final class StockFinder
{
	public static StockQuote findBySymbol(String symbol, List quotes)
	{
		if (symbol == null || quotes == null)
		{
			return null;
		}
		
		for (final Iterator i = quotes.iterator(); i.hasNext();)
		{
			final StockQuote quote = (StockQuote)i.next();
			
			if (quote != null && quote.getSymbol() != null)
			{
				if (quote.getSymbol().equals(symbol))
				{
					return quote;
				}
			}
		}
		
		return null;
	}
}
