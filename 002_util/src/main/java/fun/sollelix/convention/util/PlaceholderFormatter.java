/*
 * Fills a template by replacing occurrences of one fixed marker string with the arguments in
 * order, left to right.
 */
package fun.sollelix.convention.util;

/**
 * 占位符格式化器。
 */
public class PlaceholderFormatter {

    private final String placeholder;
    private final int placeholderLength;

    public PlaceholderFormatter(String placeholder) {
        this.placeholder = placeholder;
        this.placeholderLength = placeholder.length();
    }

    /**
     * 依次使用args替换format中的占位符，多余的占位符保持原样。
     */
    public String format(String format, Object... args) {
        // With no arguments the template comes back unchanged, placeholders included.
        if (format == null || args == null || args.length == 0) {
            return format;
        }

        int offset = 0;
        int argIndex = 0;
        StringBuilder sb = new StringBuilder();
        int i;
        // The loop stops when either placeholders or arguments run out: with marker "{}",
        // format("a{}b{}c", 1) gives "a1b{}c", and spare arguments are ignored.
        while ((i = format.indexOf(placeholder, offset)) != -1 && argIndex < args.length) {
            sb.append(format.substring(offset, i));
            // A null argument appends as "null".
            sb.append(args[argIndex ++]);
            offset = i + placeholderLength;
        }
        
        if (offset < format.length()) {
            sb.append(format.substring(offset));
        }

        return sb.toString();
    }
}
