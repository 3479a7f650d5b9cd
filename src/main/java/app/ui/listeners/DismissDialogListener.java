/*
 * Stateless dialog click listener, so one instance can be shared by any dialog and any button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener  implements DialogInterface.OnClickListener {
    
	public DismissDialogListener() {
		
	}
    
	@Override
     public void onClick(DialogInterface dlg, int which)
     {
         
		 // Closes the dialog for any button.
		 dlg.dismiss();
	     
     }
 }
