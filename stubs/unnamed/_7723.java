// Stand-in (stubs/) for the 7723 store's SDK: its splash toast.
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class _7723 {
	public static void toast(Context ctx) {
		Log.i("7723", "toast(" + ctx + ")");
		Toast.makeText(ctx, "7723", Toast.LENGTH_SHORT).show();
	}
}
