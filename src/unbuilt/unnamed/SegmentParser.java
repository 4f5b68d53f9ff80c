/*
 * Parses a delimited string into a map from reversed path strings to the separator that ended each
 * one. parse hands each top-level segment to parseSegment with a fresh path. path is a stack of
 * reversed segments, newest first, so joining it gives the whole prefix reversed. After '!', ':'
 * or '&' nested segments follow until a '?' or ',' closes them, and '?' or ',' ends a segment with
 * no children.
 */
package unnamed;

import java.util.List;

@TypeTag
public final class SegmentParser {
    public static final TextJoiner JOINER = TextJoiner.on("");

    public static FixedMap<String, SeparatorType> parse(CharSequence str) {
        FixedMap.Builder<String, SeparatorType> params = FixedMap.builder();
        int len = str.length();
        int pos = 0;
        while (pos < len) {
            pos += parseSegment(ListFactory.newList(), str, pos, params);
        }
        return params.build();
    }

    /**
     * 解析一个片段：片段倒序后压入路径，遇到分隔符时记录拼接后的路径及其分隔符类型，
     * 嵌套片段递归解析。
     *
     * @return 返回消费的字符数
     */
    public static int parseSegment(List<CharSequence> path, CharSequence str, int pos, FixedMap.Builder<String, SeparatorType> params) {
        char end = '\0';
        int offset = pos;
        int len = str.length();
        while (offset < len) {
            end = str.charAt(offset);
            if (end == '&' || end == '?' || end == '!' || end == ':' || end == ',') {
                break;
            }
            offset++;
        }
        path.add(0, reverse(str.subSequence(pos, offset)));
        if (end == '!' || end == '?' || end == ':' || end == ',') {
            String joinedPath = JOINER.join(path);
            if (joinedPath.length() > 0) {
                // For "ab:cd?" the map gets "ba" with ':' and then "dcba" with '?'; '&' and an
                // empty joined path record nothing.
                params.put(joinedPath, SeparatorType.of(end));
            }
        }
        offset++;
        if (end != '?' && end != ',') {
            while (offset < len) {
                offset += parseSegment(path, str, offset, params);
                if (offset < len && (str.charAt(offset) == '?' || str.charAt(offset) == ',')) {
                    offset++;
                    break;
                }
            }
        }
        // Pops this segment so siblings that follow see only their ancestors on the path.
        path.remove(0);
        return offset - pos;
    }


    public static CharSequence reverse(CharSequence str) {
        return new StringBuilder(str).reverse();
    }
}
