// Stand-in for the Base64 encoder class the code was built with (new ByteEncoder().encode(bytes)):
// plain Base64 through java.util.Base64.
package encoding;

import java.util.Base64;

public class ByteEncoder {
    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
