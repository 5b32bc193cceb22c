/*
 * Model type whose only constructor accepts a Gender value.
 */
package app.model.detail;

import com.jalravel.soulmia.enums.Gender;

public class GenderParam {

    public GenderParam(Gender gender) {
    }
}
