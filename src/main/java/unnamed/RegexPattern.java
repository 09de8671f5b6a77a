package unnamed;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serializable wrapper around a compiled java.util.regex.Pattern that turns whole-string matches
 * into RegexMatch objects.
 */
public final class RegexPattern implements Serializable {
    public final Pattern pattern;

    /**
     * The options argument is ignored, so this constructor always uses the same fixed flags
     * whatever is passed.
     */
    public RegexPattern(int options, String str) {
        // 66 = CASE_INSENSITIVE | UNICODE_CASE
        Pattern compile = Pattern.compile(str, 66);
        this.pattern = compile;
    }

    public final RegexMatch match(String str) {
        Matcher matcher = this.pattern.matcher(str);
        // matches needs the entire string to fit the pattern; a partial match yields null.
        if (matcher.matches()) {
            return new RegexMatch(matcher, str);
        }
        return null;
    }

    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        return pattern;
    }

    /**
     * Compiled with default flags, so this constructor's patterns match case-sensitively.
     */
    public RegexPattern(String str) {
        Pattern compile = Pattern.compile(str);
        this.pattern = compile;
    }
}
