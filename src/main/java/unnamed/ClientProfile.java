/*
 * Getter-only contract through which callers read a client's identity fields, metadata maps and
 * per-key integer quotas.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ClientProfile {
     String getUserData();
    Map<String,Object> getHeaders();
     Map<String, Object> getInfo();
     List<String> getAliases();
    String getGroupName();
     String getFingerprint();
     Map<String, Integer> getQuotas();

}
