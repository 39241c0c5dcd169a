/*
 * Orders Language constants by locale code using String.compareTo, giving alphabetical code order;
 * when either code is null the pair counts as equal. The stored parent listener plays no part.
 */
package easy.stock;

import java.util.Comparator;

/**
 * Compares languages by code.
 *
 */
final class LanguageNameComparator implements Comparator {
	final LanguageDialogListener parent;
	
	LanguageNameComparator(LanguageDialogListener listener) {
		this.parent = listener;
	}

    /**
     * Compares languages by code.
     */
    public final int compare(Object obj1, Object obj2) {
        Language l1 = (Language) obj1;
        Language l2 = (Language) obj2;

        int result = 0;
        if (l1.getCode() != null && l2.getCode() != null)
            result = l1.getCode().compareTo(l2.getCode());

        return result;
    }
}
