/*
 * Parses a semicolon-separated result string whose segments have the form key={value} into a map,
 * and builds a canceled-status fallback map. parseResult starts from that fallback and replaces it
 * with parseResultMap's output, logging any exception and returning the fallback in that case.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {
    public static final String RESULT_STATUS = "resultStatus";
    public static final String MEMO = "memo";
    public static final String RESULT = "result";


    public static String extractMatch(String str, String regex) {
        // Returns group 2 of the first match, or "?" when nothing matches. A pattern with fewer
        // than two groups throws in group(), and that error is reported, leaving "?".
        String words = "?";
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                words = matcher.group(2);
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
        return words;
    }

    public static Map<String, String> canceledResult() {
        ResultStatus result = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put(RESULT_STATUS, Integer.toString(result.getCode()));
        resultMap.put(MEMO, result.getMemo());
        resultMap.put(RESULT, "");
        return resultMap;
    }

    public static Map<String, String> parseResult(LogContext logContext, String result) {
        Map<String, String> resultMap = canceledResult();
        try {
            resultMap = parseResultMap(result);
        } catch (Throwable e) {
            EventLogger.logException(logContext, "", "FormatResultEx", e);
        }
        return resultMap;
    }

    public static Map<String, String> parseResultMap(String result) {
        String[] resultParams = result.split(";");
        Map<String, String> resultMap = new HashMap<>();
        for (String resultParam : resultParams) {
            // Each segment must contain "={"; otherwise indexOf returns -1, substring throws, and
            // parseResult catches it.
            String key = resultParam.substring(0, resultParam.indexOf("={"));
            resultMap.put(key, extractValue(resultParam, key));
        }
        return resultMap;
    }

    public static String extractValue(String source, String key) {
        String prefix = key + "={";
        // Takes the text between the first key={ and the last }: for "memo={a}b}" and key memo the
        // value is "a}b".
        return source.substring(source.indexOf(prefix) + prefix.length(), source.lastIndexOf("}"));
    }


}
