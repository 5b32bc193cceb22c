/*
 * Formats Brazilian and Chilean tax document numbers as the user types, and checks their length.
 * attachMask installs one TextWatcher per field. Its onTextChanged sets the shared
 * separatorEnabled flag to whether characters were inserted, and its afterTextChanged routes the
 * text to formatBrField or formatClField, which rebuild it through formatNumber. formatDocument,
 * detectDocumentType and isDocumentLengthInvalid work on whole strings for display and validation.
 * All state is static, so the flag, the last document type and the last watcher are shared by
 * every field.
 */
package app.util2;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.jalravel.soulmia.R;

import app.util.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Brazil   12.345.678/9012-30    CNPJ   14
 * Brazil   123.456.789-00        CPF    11
 * Chile    12345678-9            RUT    9
 */
public class MaskFormatter {
    /**
     * This separator goes between digit groups, while SEPARATOR goes before the final check
     * digits.
     */
    private static final String MASK_CHAR = ".";
    private static final String SEPARATOR = "-";
    private static final String BR = "BR";
    private static final String CL = "CL";

    /**
     * Holds the last type set by detectDocumentType. It lasts across calls and is returned
     * unchanged when no rule matches.
     */
    public static String documentType = "";
    /**
     * Holds the most recently attached watcher, which attachMask removes from whichever field it
     * is next called with.
     */
    public static TextWatcher textWatcher;
    /**
     * Keys are weak, so a discarded field drops out of the map. Values are weak references, so the
     * map alone does not keep a watcher alive; the field's own listener list does.
     */
    private static final Map<TextInputEditText, WeakReference<TextWatcher>> FIELD_WATCHERS =
            new WeakHashMap<>();

    /**
     * process delete key event
     */
    public static boolean separatorEnabled = true;

    /**
     * Returns the stored value so it can be used inline. onTextChanged calls it with true on
     * insertion and false on a pure deletion.
     */
    public static boolean setSeparatorEnabled(boolean separatorEnabled) {
        MaskFormatter.separatorEnabled = separatorEnabled;
        return separatorEnabled;
    }

    public static void applyBrDocumentMask(String text, TextInputEditText editText) {
        formatBrField(text, editText);
    }

    public static void applyClDocumentMask(String text, TextInputEditText textField, Editable editable) {
        formatClField(text, textField, editable);
    }

    /**
     * A string is passed to this method along with its locale
     * and the string is returned formatted for displaying.
     *
     * @param locale locale to use to give the string correct masking
     * @param toFormat String to be masked
     *
     * @return String returns formatted string
     */
    public static String formatNumber(String locale, String toFormat) {
        // Input is expected to be digits only, since callers strip it first, and the mask is
        // chosen by length. Blank input, a blank locale or a locale other than BR or CL gives an
        // empty string.
        final StringBuilder formatted = new StringBuilder();
        if (StringUtils.isBlank(toFormat) || StringUtils.isBlank(locale)) {
            return formatted.toString();
        }

        switch (locale) {
            case BR:
                // Up to 11 digits build the CPF mask step by step. A separator is appended as soon
                // as a group is full, so the next digit lands after it: 123456 gives 123.456. and
                // 123456789 gives 123.456.789-.
                switch (toFormat.length()) {
                    case 1:
                    case 2:
                        formatted.append(toFormat);
                        break;
                    case 3:
                        formatted.append(toFormat).append(MASK_CHAR);
                        break;
                    case 4:
                    case 5:
                        formatted.append(toFormat.substring(0, 3))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(3));
                        break;
                    case 6:
                        formatted.append(toFormat.substring(0, 3))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(3))
                                 .append(MASK_CHAR);
                        break;
                    case 7:
                    case 8:
                        formatted.append(toFormat.substring(0, 3))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(3, 6))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(6));
                        break;
                    case 9:
                        formatted.append(toFormat.substring(0, 3))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(3, 6))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(6))
                                 .append(SEPARATOR);
                        break;
                    case 10:
                    case 11:
                        formatted.append(toFormat.substring(0, 3))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(3, 6))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(6, 9))
                                 .append(SEPARATOR)
                                 .append(toFormat.substring(9));
                        break;
                    // From 12 digits the CNPJ mask applies. For example, 123456789012 gives
                    // 12.345.678/9012- with nothing after the dash yet.
                    case 12:
                        formatted.append(toFormat.substring(0, 2))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(2, 5))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(5, 8))
                                 .append("/")
                                 .append(toFormat.substring(8, 12))
                                 .append(SEPARATOR)
                                 .append(toFormat.substring(12));
                        break;
                    case 13:
                        formatted.append(toFormat.substring(0, 2))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(2, 5))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(5, 8))
                                 .append("/")
                                 .append(toFormat.substring(8, 12))
                                 .append(SEPARATOR)
                                 .append(toFormat.substring(12));
                        break;
                    case 14:
                        formatted.append(toFormat.substring(0, 2))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(2, 5))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(5, 8))
                                 .append("/")
                                 .append(toFormat.substring(8, 12))
                                 .append(SEPARATOR)
                                 .append(toFormat.substring(12));
                        break;
                    case 15:
                    case 16:
                    default:
                        // Longer input keeps every character after the twelfth behind the dash.
                        formatted.append(toFormat.substring(0, 2))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(2, 5))
                                 .append(MASK_CHAR)
                                 .append(toFormat.substring(5, 8))
                                 .append("/")
                                 .append(toFormat.substring(8, 12))
                                 .append(SEPARATOR)
                                 .append(toFormat.substring(12));
                        break;
                }
                break;
            case CL:
                // Chile leaves up to six digits unchanged. At seven a trailing dash is added only
                // while typing forward, so 1234567 becomes 1234567-.
                switch (toFormat.length()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        formatted.append(toFormat);
                        break;
                    case 7:
                        if (separatorEnabled) {
                            formatted.append(toFormat)
                                     .append(SEPARATOR);
                        } else {
                            formatted.append(toFormat);
                        }
                        break;
                    case 8:
                    case 9:
                        // At 8 or 9 characters the last one becomes the check digit after the
                        // dash, so 123456789 gives 12345678-9. While deleting, the text is
                        // returned as is, so a dash the user removed does not come back.
                        if (separatorEnabled) {
                            formatted.append(toFormat.substring(0, toFormat.length() - 1))
                                     .append(SEPARATOR)
                                     .append(toFormat.substring(toFormat.length() - 1));
                        } else {
                            formatted.append(toFormat);
                        }
                        break;
                    default:
                        // Ten or more characters put the dash after the eighth, so 1234567890
                        // gives 12345678-90.
                        if (toFormat.length() > 8) {
                            formatted.append(toFormat.substring(0, 8))
                                     .append(SEPARATOR)
                                     .append(toFormat.substring(8));
                        }
                }
                break;
        }

        return formatted.toString();
    }

    /**
     * remove everything but digits, commas and k/K
     */
    public static String stripNonNumeric(String toModify) {
        // toModify must be non-null. For example, 12.345.678-K becomes 12345678K.
        return toModify.replaceAll("[^0-9,kK]", "");
    }

    /**
     * A string is passed to this method along with its document type
     * and the string is returned  formatted as a document number.
     *
     * @param documentType CPF, CNPJ, RUT
     * @param text toFormat to be masked
     * @return text returns formatted string
     */
    public static String formatDocument(final String documentType, final String text) {
        // Full-length input gets the fixed mask directly. Any other length falls back to
        // formatNumber for the matching country, so partial input is masked progressively. The RUT
        // fixed branch adds the dash whatever separatorEnabled is, while the fallback checks it.
        // An unknown type gives an empty string.
        StringBuilder formatted = new StringBuilder();
        if (StringUtils.isBlank(text) || StringUtils.isBlank(documentType)) {
            return formatted.toString();
        }

        switch (documentType) {
            case "CPF":
                if (text.length() == 11) {
                    formatted.append(text.substring(0, 3))
                             .append(MASK_CHAR)
                             .append(text.substring(3, 6))
                             .append(MASK_CHAR)
                             .append(text.substring(6, 9))
                             .append(SEPARATOR)
                             .append(text.substring(9));
                    break;
                } else {
                    formatted.append(formatNumber(BR, text));
                    break;
                }
            case "RUT":
                if (text.length() == 9) {
                    formatted.append(text.substring(0, 8))
                             .append(SEPARATOR)
                             .append(text.substring(8));
                    break;
                } else {
                    formatted.append(formatNumber(CL, text));
                    break;
                }
            case "CNPJ":
                if (text.length() == 14) {
                    formatted.append(text.substring(0, 2))
                             .append(MASK_CHAR)
                             .append(text.substring(2, 5))
                             .append(MASK_CHAR)
                             .append(text.substring(5, 8))
                             .append("/")
                             .append(text.substring(8, 12))
                             .append(SEPARATOR)
                             .append(text.substring(12));
                    break;
                } else {
                    formatted.append(formatNumber(BR, text));
                    break;
                }
        }

        return formatted.toString();
    }

    public static String getDocumentHint(String area_code) {
        // Unknown area codes give an empty hint, and a null area code throws in the String switch.
        String docLabel = "";
        switch (area_code) {
            case BR:
                docLabel = ResourceUtils.getString2(R.string.e_735);
                break;
            case CL:
                docLabel = ResourceUtils.getString2(R.string.e_738);
                break;
        }

        return docLabel;
    }

    public static String detectDocumentType(final String area_code,
                                            final String text) {
        if (StringUtils.isBlank(text) || StringUtils.isBlank(area_code)) {
            return "";
        }

        // Brazil means CPF at exactly 11 characters and CNPJ at 14, while Chile means RUT at any
        // length. Raw characters are counted, so the masked 123.456.789-00, which is 14 characters
        // long, is read as CNPJ.
        if (BR.equals(area_code) && text.length() == 11) {
            documentType = "CPF";
        } else if (BR.equals(area_code) && text.length() == 14) {
            documentType = "CNPJ";
        } else if (CL.equals(area_code)) {
            documentType = "RUT";
        }

        // Because the static field is returned, a Brazilian input of any other length gets
        // whatever type the previous call left.
        return documentType;
    }

    public static void attachMask(final String cacheCountryCode,
                                          final TextInputEditText textField) {
        // remover listener anterior
        if (textWatcher != null) {
            textField.removeTextChangedListener(textWatcher);
        }
        // This also removes the watcher recorded for this exact field, which differs from
        // textWatcher once another field was masked later. Repeated calls therefore do not stack
        // mask watchers on one field.
        WeakReference<TextWatcher> previousRef = FIELD_WATCHERS.get(textField);
        TextWatcher previous = previousRef != null ? previousRef.get() : null;
        if (previous != null) {
            textField.removeTextChangedListener(previous);
        }

        TextWatcher maskWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // count is the number of characters inserted, so a pure deletion turns separator
            // insertion off until the next typed character.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // making sure unformatted text is the one showing when deleting
                setSeparatorEnabled(count > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null country code throws here on every edit, and codes other than BR or CL
                // leave the text untouched.
                switch (cacheCountryCode) {
                    case BR:
                        // setText inside formatBrField fires this watcher again with the masked
                        // text. The digit check there stops that second pass.
                        applyBrDocumentMask(s.toString(), textField);
                        break;
                    case CL:
                        // Replacing the Editable would fire this watcher again, so the watcher is
                        // detached around the replace and reattached afterwards.
                        textField.removeTextChangedListener(this);
                        applyClDocumentMask(s.toString(), textField, s);
                        textField.addTextChangedListener(this);
                        break;
                }
            }
        };

        textField.addTextChangedListener(maskWatcher);
        FIELD_WATCHERS.put(textField, new WeakReference<>(maskWatcher));
        textWatcher = maskWatcher;
    }

    public static void release() {
        // Only the static reference is dropped; the watcher stays attached to its field and listed
        // in FIELD_WATCHERS.
        if (textWatcher != null) {
            textWatcher = null;
        }
    }

    public static void formatBrField(final String text, TextInputEditText textField) {
        final String ori = text;
        // The cases are the raw lengths at which the display needs its next mask character. For
        // example, typing a third digit gives 123, which is rewritten as 123. with the cursor
        // moved to the end.
        switch (text.trim().length()) {
            case 3:
            case 4:
            case 7:
            case 8:
            case 11:
            case 12:
            case 15:
            case 16:
                // When the field is re-entered after setText it holds 123., which is length 4 but
                // ends in a dot, so it is left alone. At length 15, 123.456.789-001 strips to 12
                // digits and switches to the CNPJ mask 12.345.678/9001-.
                if (separatorEnabled && Character.isDigit(ori.charAt(ori.length() - 1))) {
                    textField.setText(formatNumber(BR, stripNonNumeric(ori)));
                    textField.setSelection(textField.getText().length());
                }
                break;
            case 14:
                // Only while deleting: backing a CNPJ down to 12.345.678/901 strips to 11 digits
                // and turns it into the CPF mask 123.456.789-01.
                if (!separatorEnabled) {
                    textField.setText(formatNumber(BR, stripNonNumeric(ori)));
                    textField.setSelection(textField.getText().length());
                }
                break;
        }
    }

    public static void formatClField(final String text,
                                     TextInputEditText editText,
                                     Editable editable) {
        String docFormatted;
        // While typing, the text is stripped before masking. While deleting, the raw text, dash
        // included, is passed on, and formatNumber returns it unchanged up to nine characters.
        if (separatorEnabled) {
            docFormatted = formatNumber(CL, stripNonNumeric(text));
        } else {
            docFormatted = formatNumber(CL, text);
        }
        // The whole Editable is replaced, and the caller detaches the watcher first so this edit
        // does not re-enter it.
        editable.replace(0, editable.length(), docFormatted);
    }

    public static boolean isDocumentLengthInvalid(final String cacheCountryCode,
                                                  String toFormat) {

        // Blank input is invalid. Otherwise the length is measured after stripping, so mask
        // characters do not count. For example, 12.345.678-9 strips to 9 and passes for CL.
        if (StringUtils.isBlank(toFormat)) {
            return true;
        }
        toFormat = stripNonNumeric(toFormat);
        int length = toFormat.length();
        boolean lenNotOk = false;
        // A null country code throws here, and any code other than BR or CL is always reported
        // invalid.
        switch (cacheCountryCode) {
            case BR:
                if (length != 11 && length != 14) {
                    lenNotOk = true;
                }
                break;
            case CL:
                if (length != 9 && length != 8) {
                    lenNotOk = true;
                }
                break;
            default:
                lenNotOk = true;
                break;
        }
        return lenNotOk;
    }
}
