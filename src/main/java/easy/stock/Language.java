/*
 * Lists the selectable app languages, each with a numeric id, a flag drawable, a locale code and a
 * name written in that language. Ids run from 0 to 27 in declaration order and are the values kept
 * in AppConstants.languageId; LanguageLookup maps ids and codes back to constants.
 */
package easy.stock;

/**
 * Defines the locale and name for the supported languages.
 *
 */
public enum Language  {	
    EN(0, R.drawable.flag_great_britain, "en", "English"),
    RU(1, R.drawable.flag_russia, "ru", "Русский"),
    FR(2, R.drawable.flag_france, "fr", "Français"),
    IT(3, R.drawable.flag_italy, "it", "Italiana"),    
    MY(4, R.drawable.flag_malaysia, "my", "Melayu"),
    PT(5, R.drawable.flag_portugal, "pt", "Português"),
    CS(6, R.drawable.flag_czech_republic, "cs", "Česká"),
    PL(7, R.drawable.flag_poland, "pl", "Polski"),
    DE(8, R.drawable.flag_germany, "de", "Deutsch"),
    ES(9, R.drawable.flag_spain, "es", "Españoles"),
    EL(10, R.drawable.flag_greece, "el", "Ελληνική"),
    HU(11, R.drawable.flag_hungary, "hu", "Magyar"),
    ZH(12, R.drawable.flag_china, "zh", "中国的"),
    TR(13, R.drawable.flag_turkey, "tr", "Türk"),    
    IW(14, R.drawable.flag_israel, "iw", "עברית"),
    JA(15, R.drawable.flag_japan, "ja", "日本人"),
    AR(16, R.drawable.flag_aed, "ar", "العربية"),
    AZ(17, R.drawable.flag_azn, "az", "Azərbaycan"),
    DA(18, R.drawable.flag_dkk, "da", "Dansk"),
    ET(19, R.drawable.flag_eek, "et", "Eesti"),
    FI(20, R.drawable.flag_fim, "fi", "Suomi"),
    KO(21, R.drawable.flag_krw, "ko", "한국어"),
    MK(22, R.drawable.flag_mkd, "mk", "Македонски"),
    NL(23, R.drawable.flag_nlg, "nl", "Nederlandse"),
    NO(24, R.drawable.flag_nok, "no", "Norsk"),    
    SV(25, R.drawable.flag_sek, "sv", "Svensk"),
    TH(26, R.drawable.flag_thb, "th", "ภาษาไทย"),
    VI(27, R.drawable.flag_vnd, "vi", "Ngôn ngữ Việt Nam"),
    ;
    
	/**
	 * findLanguage matches ids with equals and returns the first hit, so a new constant needs an
	 * id no other constant uses.
	 */
	private Integer id;
	/**
	 * findLanguageIdByCode matches this code ignoring case, and the language dialog sorts by it.
	 */
	private String code;
	private String displayName;
	private Integer flagResId;
	
	/**
	 * Arguments come as id, flag, code, name, matching the constant list above.
	 */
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
