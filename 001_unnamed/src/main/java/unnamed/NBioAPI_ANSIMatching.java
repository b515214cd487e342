package unnamed;

import NBioBSPJNI.Export_2;
import NBioBSPJNI.FIR_HANDLE;

import javax.swing.JDialog;

/**
 * A JDialog whose owner and modality are fixed by the constructor arguments. It holds two record
 * handles side by side, plus the engines that work on them.
 */
public class NBioAPI_ANSIMatching extends JDialog {

    /**
     * This field has package access and is not static, unlike the engine fields in HamsterDX. Each
     * dialog instance holds its own engine reference.
     */
    NBioBSPJNI_2 bsp;
    /**
     * The two handles are separate fields, so both records can be held at once.
     */
    FIR_HANDLE hANSIFIR1;
    FIR_HANDLE hANSIFIR2;
    Export_2 exportEngine;

    public NBioAPI_ANSIMatching(java.awt.Frame parent, boolean modal) {
        // The super call has to come first in the constructor. Passing parent makes the frame the
        // dialog's owner, and modal == true blocks input to the other windows of the application
        // while the dialog is shown.
        super(parent, modal);
        
		throw new Error("Unresolved compilation problems: \n\tThe import com.mivovex cannot be resolved\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tExport cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tExport cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tExport cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
    }

    /**
     * This method replaces Window.dispose. The inherited release of the window's native resources
     * runs only when the override calls super.dispose().
     */
    @Override
    public void dispose() {
        
    	throw new Error("Unresolved compilation problems: \n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
    	
    }

    public void Closing ()
    {
    	throw new Error("Unresolved compilation problem: \n");
    }
    
    private Boolean CheckError() {
    	
		 throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");

    }

    /**
     * The suppression covers only initComponents and no other method of the class.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

		throw new Error("Unresolved compilation problems: \n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n");
	
	}

    private void btnANSIData1ActionPerformed(java.awt.event.ActionEvent evt) {                                             
    	
		throw new Error("Unresolved compilation problems: \n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tExport cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n");
    
	}                                            

    private void btnANSIData2ActionPerformed(java.awt.event.ActionEvent evt) {                                             
    	
		throw new Error("Unresolved compilation problems: \n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tExport cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a variable\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n");
	    
	}                                          

    private void btnMatchActionPerformed(java.awt.event.ActionEvent evt) {                                         

		throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
    
	}                                        
    
    public static void main(String args[]) {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * The Swing components are fields rather than locals, so the action handlers and the layout
     * code can all reach the same instances.
     */
    private javax.swing.JButton btnANSIData1;
    private javax.swing.JButton btnANSIData2;
    private javax.swing.JButton btnMatch;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
}
