// The Task API's OnCanceledListener under the name the code uses
package g5;

import com.google.android.gms.tasks.OnCanceledListener;

public interface e_2 extends OnCanceledListener {
}
