// Stands in for measurement-sdk-api's result receiver, which gets the Bundle (or null).
package unnamed;

import android.os.Bundle;

public interface ResultCallback {
    void deliver(Bundle result);
}
