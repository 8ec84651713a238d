/*
 * Getter-only contract for request settings: birthday, gender, a raw keyword set and several
 * flags.
 */
package app.ads.mediation;

import java.util.Date;
import java.util.Set;

public interface AdRequestParams {
    Date getBirthday();

    int getGender();

    Set getKeywords();

    boolean isDesignedForFamilies();

    boolean isTesting();

    int taggedForChildDirectedTreatment();
}
