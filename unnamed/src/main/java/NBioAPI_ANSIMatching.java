
/*
 * A Swing dialog that loads two ANSI minutiae files into record handles through the SDK's export
 * engine and reports whether the two records match. The constructor builds the controls, then
 * creates the engine and its export engine, and shows either the engine version or an error code.
 * Each load button replaces its own handle. The Match button is enabled only while both handles
 * are non-null. The match handler verifies the two handles against each other and writes the
 * outcome to the status label. dispose releases both handles and the engine before the window's
 * own resources, so labelStatus is the one place where every step reports.
 */
import com.mivovex.SDK.BSP.NBioBSPJNI;
import com.mivovex.SDK.BSP.NBioBSPJNI.FIR_HANDLE;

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
    NBioBSPJNI bsp;
    /**
     * The two handles are separate fields, so both records can be held at once.
     */
    FIR_HANDLE hANSIFIR1;
    FIR_HANDLE hANSIFIR2;
    /**
     * Created from bsp in the constructor; ImportANSI uses it to turn the raw bytes of a file into
     * a record inside a handle.
     */
    NBioBSPJNI.Export exportEngine;

    public NBioAPI_ANSIMatching(java.awt.Frame parent, boolean modal) {
        // The super call has to come first in the constructor. Passing parent makes the frame the
        // dialog's owner, and modal == true blocks input to the other windows of the application
        // while the dialog is shown.
        super(parent, modal);
        
        // This must run before CheckError, because CheckError writes to labelStatus, and that
        // field stays null until initComponents creates it.
        initComponents();
        addWindowListener(new NBioAPI_ANSIMatchingCloseListener(this));
        this.bsp = new NBioBSPJNI();
        // Export is an inner class of NBioBSPJNI, so it can only be created once bsp exists.
        this.exportEngine = this.bsp.new Export();
        // If the engine reports an error, the status label shows its code and the early return
        // skips the version title and the success text.
        if (CheckError())
            return;
        setTitle("NBioAPI_ANSIMatching BSP version: " + this.bsp.GetVersion());
        this.labelStatus.setText("NBioBSP Initialize success");
    }

    /**
     * This method replaces Window.dispose. The inherited release of the window's native resources
     * runs only when the override calls super.dispose().
     */
    @Override
    public void dispose() {
        
        // Because bsp is set to null at the end of this block, a second call, for example Closing
        // after a window close, skips the SDK releases and only repeats super.dispose().
        if (this.bsp != null) {
            if (this.hANSIFIR1 != null)
                this.hANSIFIR1.dispose();
            if (this.hANSIFIR2 != null)
                this.hANSIFIR2.dispose();
            // The handles were created from bsp, so they are released first, while their engine
            // still exists.
            this.bsp.dispose();
            this.bsp = null;
        }
        // This runs on every call, whether or not the SDK part was skipped.
        super.dispose();
    	
    }

    /**
     * A public entry point that only delegates to dispose, so it can be called from outside the
     * dialog as well as on window close.
     */
    public void Closing ()
    {
        dispose();
    }
    
    /**
     * Returns true after writing the error code to the status label; it reads the engine's state
     * from its most recent call.
     */
    private Boolean CheckError() {
    	
        if (this.bsp.IsErrorOccured()) {
            this.labelStatus.setText("NBioBSP Error Occured [" + this.bsp.GetErrorCode() + "]");
            return true;
        }
        return false;

    }

    /**
     * The suppression covers only initComponents and no other method of the class.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        this.jPanel1 = new javax.swing.JPanel();
        this.btnANSIData1 = new javax.swing.JButton();
        this.btnANSIData2 = new javax.swing.JButton();
        this.jPanel2 = new javax.swing.JPanel();
        this.btnMatch = new javax.swing.JButton();
        this.labelStatus = new javax.swing.JLabel();

        // With DISPOSE_ON_CLOSE, closing the window calls the dispose override above, so the
        // handles and the engine are released then too.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        this.jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("ANSI minutiae data (.min)"));

        this.btnANSIData1.setText("ANSI data 1");
        // Each anonymous listener only forwards the event to its private handler method.
        this.btnANSIData1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnANSIData1ActionPerformed(evt);
            }
        });

        this.btnANSIData2.setText("ANSI data 2");
        this.btnANSIData2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnANSIData2ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Each button prefers a width of 160 and can grow up to Short.MAX_VALUE, with a fixed gap
        // of 18 between them, so both widen equally when the dialog grows.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(this.btnANSIData1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(this.btnANSIData2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                .addContainerGap())
        );
        // BASELINE alignment keeps the text of the two buttons on one line.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(this.btnANSIData1)
                    .add(this.btnANSIData2))
                .addContainerGap())
        );

        this.jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Matching"));

        this.btnMatch.setText("Match");
        // Starts disabled because both handles are null; only the load handlers turn it back on.
        this.btnMatch.setEnabled(false);
        this.btnMatch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMatchActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(this.btnMatch, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(this.btnMatch)
                .addContainerGap())
        );

        this.labelStatus.setText("No Error");
        this.labelStatus.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // labelStatus sits outside the padded sequential group, so it spans the full width of the
        // dialog, with a preferred width of 386.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(this.jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(this.jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(this.labelStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
        );
        // Both panels stay at their preferred height, while the gap of 13 before the status label
        // can grow, so extra height pushes the label to the bottom edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(this.jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 13, Short.MAX_VALUE)
                .add(this.labelStatus))
        );

        // Sizes the dialog to the preferred sizes set above.
        pack();
	
	}

    private void btnANSIData1ActionPerformed(java.awt.event.ActionEvent evt) {                                             
    	
        // The current handle is passed in so that ImportANSI can keep it on cancel or a read
        // error. On an SDK error it gets null instead, which disables Match below.
        this.hANSIFIR1 = ImportANSI(new ANSIData1Filter(this), this.hANSIFIR1);
        // Recomputed after every load. For example, with handle 2 loaded and handle 1 just set to
        // null by a failed import, Match becomes disabled.
        this.btnMatch.setEnabled(this.hANSIFIR1 != null && this.hANSIFIR2 != null);
    
	}                                            

    private void btnANSIData2ActionPerformed(java.awt.event.ActionEvent evt) {                                             
    	
        this.hANSIFIR2 = ImportANSI(new ANSIData2Filter(this), this.hANSIFIR2);
        this.btnMatch.setEnabled(this.hANSIFIR1 != null && this.hANSIFIR2 != null);
	    
	}                                          

    private void btnMatchActionPerformed(java.awt.event.ActionEvent evt) {                                         

        // INPUT_FIR is an inner class of bsp, so it is built from the live engine; each one wraps
        // one of the stored handles.
        NBioBSPJNI.INPUT_FIR inputFIR1 = this.bsp.new INPUT_FIR();
        NBioBSPJNI.INPUT_FIR inputFIR2 = this.bsp.new INPUT_FIR();
        Boolean bResult = new Boolean(false);

        inputFIR1.SetFIRHandle(this.hANSIFIR1);
        inputFIR2.SetFIRHandle(this.hANSIFIR2);
        this.bsp.VerifyMatch(inputFIR1, inputFIR2, bResult, null);
        // On an error, the status label shows the code instead of a match result.
        if (CheckError())
            return;
        if (bResult.booleanValue())
            this.labelStatus.setText("Match: the same finger");
        else
            this.labelStatus.setText("No match: different fingers");
    
	}                                        
    
    /**
     * Imports the .min file the user picks in place of hFIR; returns hFIR unchanged if none is
     * picked, and null if the file is not ANSI minutiae data.
     */
    private FIR_HANDLE ImportANSI(javax.swing.filechooser.FileFilter filter, FIR_HANDLE hFIR) {
        // A null file means the user cancelled, so the existing handle is returned untouched.
        java.io.File file = ChooseFile(filter);
        if (file == null)
            return hFIR;
        byte[] data;
        try {
            // Reads the whole file into memory before any SDK call is made.
            data = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            this.labelStatus.setText("Can not read " + file.getName());
            return hFIR;
        }
        // The old handle is released only after the read succeeds, so a read failure leaves the
        // previous record in place.
        if (hFIR != null)
            hFIR.dispose();
        hFIR = this.bsp.new FIR_HANDLE();
        // Fills the new handle from the bytes, telling the export engine to treat them as ANSI
        // minutiae.
        this.exportEngine.ImportFIR(data, NBioBSPJNI.EXPORT_MINCONV_TYPE.ANSI, hFIR);
        // The caller stores this null, so the slot reads as empty and Match stays disabled until a
        // new import succeeds.
        if (CheckError())
            return null;
        this.labelStatus.setText("ANSI data imported: " + file.getName());
        return hFIR;
    }

    /**
     * Returns the file picked in an open dialog showing filter, or null on cancel.
     */
    java.io.File ChooseFile(javax.swing.filechooser.FileFilter filter) {
        javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
        chooser.setFileFilter(filter);
        // Any result other than APPROVE_OPTION, such as a cancel, gives null.
        if (chooser.showOpenDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION)
            return null;
        return chooser.getSelectedFile();
    }

    public static void main(String args[]) {
        // The dialog is built and shown on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A fresh JFrame that is never shown acts as the owner. Because the dialog is
                // modal, setVisible blocks this task until the dialog is closed.
                NBioAPI_ANSIMatching dialog = new NBioAPI_ANSIMatching(new javax.swing.JFrame(), true);
                dialog.setVisible(true);
            }
        });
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
    private javax.swing.JLabel labelStatus;
}
