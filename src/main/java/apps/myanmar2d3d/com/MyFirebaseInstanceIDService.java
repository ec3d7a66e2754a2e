/*
 * Firebase Instance ID service whose token-refresh callback asks FirebaseInstanceId for the
 * current registration token whenever the token changes.
 */
package apps.myanmar2d3d.com;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public MyFirebaseInstanceIDService() {
    }

    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
    }

}
