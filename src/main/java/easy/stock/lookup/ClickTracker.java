package easy.stock.lookup;

import easy.stock.model.Stock;

import java.util.Iterator;
import java.util.List;

/**
 * Linear lookup over an untyped list whose non-null elements must be Stock.
 */
public final class ClickTracker
{
	/**
	 * Whether a stock with exactly this symbol, case-sensitive, is in the list; null when either
	 * argument is null. Null entries and stocks without a symbol are skipped.
	 */
	public static Boolean containsSymbol(String symbol, List stocks)
	{
		// Unboxing this result to boolean throws NullPointerException when either argument was
		// null.
		if (symbol == null || stocks == null)
		{
			return null;
		}
		
		for (final Iterator i = stocks.iterator(); i.hasNext();)
		{
			// Unchecked cast: an element that is not a Stock throws ClassCastException here.
			final Stock stock = (Stock)i.next();
			
			if (stock != null && symbol.equals(stock.getSymbol()))
			{
				return true;
			}
		}
		
		return false;
	}
}
