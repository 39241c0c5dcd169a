/*
 * Lists setting kinds, each paired with a fixed integer code that getValue returns; the codes are
 * not consecutive.
 */
package easy.stock.model;

public enum SettingKind
{
	KIND_FORMAT_TIME(2),
	KIND_SET_RATING(5),
	KIND_LANGUAGE(6),
	KIND_LAST_UPDATE(7),
	KIND_FIRST_START(8);

	private Integer value = null;

	private SettingKind(Integer val)
	{
		this.value = val;
	}

	public final Integer getValue()
	{
		return value;
	}
}
