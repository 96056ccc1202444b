/*
 * Callback contract that hands the cancelled or confirmed AlertDialog back to the implementer.
 */
package com.telvovex.pridenix.widget.dialog;

import android.app.AlertDialog;

public interface MDialogMethod {
	void dialogCancel(AlertDialog alertDialog);

	void dialogOk(AlertDialog alertDialog);
}
