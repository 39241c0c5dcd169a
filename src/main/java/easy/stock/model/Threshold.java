package easy.stock.model;

/**
 * Plain holder for a labelled low/high range with a step; all fields may be null.
 */
public final class Threshold 
{		
	private String label = null;
	private Integer low = null, 
					high = null, 
					step = null;

    public final String getLabel() 
    {
    	return label;
    }
	    
    public final void setLow(Integer low) 
    {
    	this.low = low;
    }
	    
    public final void setLabel(String label) 
    {
    	this.label = label;
    }

	public final Integer getLow() 
	{
		return low;
	}   

	public final void setHigh(Integer high) 
	{
		this.high = high;
	}

	public final Integer getHigh() 
	{
		return high;
	}

	public final void setStep(Integer step) 
	{
		this.step = step;
	}
    
    public final Integer getStep() 
    {
    	return step;
    }
}
