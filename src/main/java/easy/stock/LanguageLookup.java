package easy.stock;

import android.content.Context;

/**
 * Finds id or name of language.
 *
 */
public final class LanguageLookup {
	
    /**
     * Finds localization object by given id.
     * 
     * @param id language id.
     * @return Language enumeration object or null.
     */
    public final static Language findLanguage(Integer id) {
        Language result = null;
        if (id != null) {
            Language[] allLanguage = Language.values();
            for (int i = 0; i < allLanguage.length; i++) {
                Language language = allLanguage[i];
                if (language.getId().equals(id)) {
                    result = language;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Finds language id by it's locale code.
     * 
     * @param languageCode language code.
     * @return Language id or null.
     */
    public final static Integer findLanguageIdByCode(String languageCode) {
        Integer result = null;
        if (languageCode != null) {
            for (Language language : Language.values()) {
                // The match ignores case, so "EN" and "en" give the same id; a null code gives
                // null.
                if (language.getCode().equalsIgnoreCase(languageCode)) {
                    result = language.getId();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Finds readable name for the period constant. 
     * 
     * @param applicationContext
     * @param period
     * @return Label for the period.
     */
	public final static String getPeriodLabel(Context applicationContext, Integer period) {
		String result = "";
		if (applicationContext != null && period != null) {
			switch (period) {
			case 0:
				result = applicationContext.getResources().getString(R.string.period_1d);
				break;
			case 1:
				result = applicationContext.getResources().getString(R.string.period_5d);
				break;
			case 2:
				result = applicationContext.getResources().getString(R.string.period_1m);
				break;

			case 3:
				result = applicationContext.getResources().getString(R.string.period_6m);
				break;
				
			case 4:
				result = applicationContext.getResources().getString(R.string.period_1y);
				break;
				
			case 5:
				result = applicationContext.getResources().getString(R.string.period_5y);
				break;
				
			case 6:
				result = applicationContext.getResources().getString(R.string.period_max);
				break;				
				
			default:
				break;
			}
		}
		return result;
	}
}
