package easy.stock;

/**
 * Defines the locale and name for the supported languages.
 *
 */
public enum Language  {	
    /**
     * The ids are stored in settings and looked up by findLanguage, so each must stay unique and
     * unchanged.
     */
    EN(Integer.valueOf(0), R.drawable.flag_great_britain, "en", "English"),
    RU(Integer.valueOf(1), R.drawable.flag_russia, "ru", "Русский"),
    FR(Integer.valueOf(2), R.drawable.flag_france, "fr", "Français"),
    IT(Integer.valueOf(3), R.drawable.flag_italy, "it", "Italiana"),    
    MY(Integer.valueOf(4), R.drawable.flag_malaysia, "my", "Melayu"),
    PT(Integer.valueOf(5), R.drawable.flag_portugal, "pt", "Português"),
    CS(Integer.valueOf(6), R.drawable.flag_czech_republic, "cs", "Česká"),
    PL(Integer.valueOf(7), R.drawable.flag_poland, "pl", "Polski"),
    DE(Integer.valueOf(8), R.drawable.flag_germany, "de", "Deutsch"),
    ES(Integer.valueOf(9), R.drawable.flag_spain, "es", "Españoles"),
    EL(Integer.valueOf(10), R.drawable.flag_greece, "el", "Ελληνική"),
    HU(Integer.valueOf(11), R.drawable.flag_hungary, "hu", "Magyar"),
    ZH(Integer.valueOf(12), R.drawable.flag_china, "zh", "中国的"),
    TR(Integer.valueOf(13), R.drawable.flag_turkey, "tr", "Türk"),    
    IW(Integer.valueOf(14), R.drawable.flag_israel, "iw", "עברית"),
    JA(Integer.valueOf(15), R.drawable.flag_japan, "ja", "日本人"),
    AR(Integer.valueOf(16), R.drawable.flag_aed, "ar", "العربية"),
    AZ(Integer.valueOf(17), R.drawable.flag_azn, "az", "Azərbaycan"),
    DA(Integer.valueOf(18), R.drawable.flag_dkk, "da", "Dansk"),
    ET(Integer.valueOf(19), R.drawable.flag_eek, "et", "Eesti"),
    FI(Integer.valueOf(20), R.drawable.flag_fim, "fi", "Suomi"),
    KO(Integer.valueOf(21), R.drawable.flag_krw, "ko", "한국어"),
    MK(Integer.valueOf(22), R.drawable.flag_mkd, "mk", "Македонски"),
    NL(Integer.valueOf(23), R.drawable.flag_nlg, "nl", "Nederlandse"),
    NO(Integer.valueOf(24), R.drawable.flag_nok, "no", "Norsk"),    
    SV(Integer.valueOf(25), R.drawable.flag_sek, "sv", "Svensk"),
    TH(Integer.valueOf(26), R.drawable.flag_thb, "th", "ภาษาไทย"),
    VI(Integer.valueOf(27), R.drawable.flag_vnd, "vi", "Ngôn ngữ Việt Nam"),
    ;
    
	/**
	 * Every constant sets all four fields, so the getters never return null for a defined
	 * language.
	 */
	private Integer id;
	private String code;
	private String displayName;
	private Integer flagResId;
	
	private Language(Integer id, Integer flagResId, String code,
            String displayName) {
        this.id = id;
        this.code = code;
        this.displayName = displayName;
        this.flagResId = flagResId;
    }

    public final Integer getId() {
        return id;
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return displayName;
    }

    public final Integer getFlagResId() {
        return flagResId;
    }
}
