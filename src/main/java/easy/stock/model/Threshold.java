package easy.stock.model;

/**
 * One row of the Settings table: its id, its kind (a SettingKind value), an integer value and a
 * text label; all fields may be null.
 */
public final class Threshold 
{		
	private String label = null;
	private Integer id = null, 
					kind = null, 
					value = null;

    public final String getLabel() 
    {
    	return label;
    }
	    
    public final void setId(Integer id) 
    {
    	this.id = id;
    }
	    
    public final void setLabel(String label) 
    {
    	this.label = label;
    }

	public final Integer getId() 
	{
		return id;
	}   

	public final void setKind(Integer kind) 
	{
		this.kind = kind;
	}

	public final Integer getKind() 
	{
		return kind;
	}

	public final void setValue(Integer value) 
	{
		this.value = value;
	}
    
    public final Integer getValue() 
    {
    	return value;
    }
}
