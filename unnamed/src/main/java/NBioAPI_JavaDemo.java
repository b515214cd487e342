/*
 * A modal Swing dialog that drives a fingerprint BSP through NBioBSPJNI. It lists the devices and
 * opens one, reads and writes the BSP's init settings, enrolls a finger into a stored FIR and
 * checks fingers against that FIR. The constructor creates the BSP and fills the device combo.
 * Each button handler calls the BSP and then CheckError, which puts the error code in the status
 * label and makes the handler return early. Buttons unlock in order: Open once devices are found,
 * then Get, Set, Enroll and Capture once a device is open, Verify after an Enroll, and Verify
 * match when both an enrolled FIR and a captured handle exist. dispose() frees the handles, closes
 * the device and releases the BSP.
 */
import com.mivovex.SDK.BSP.NBioBSPJNI.DEVICE_ENUM_INFO;
import com.mivovex.SDK.BSP.NBioBSPJNI.Export.AUDIT;
import com.mivovex.SDK.BSP.NBioBSPJNI.Export.DATA;
import com.mivovex.SDK.BSP.NBioBSPJNI;
import com.mivovex.SDK.BSP.NBioBSPJNI.FIR;
import com.mivovex.SDK.BSP.NBioBSPJNI.FIR_HANDLE;
import com.mivovex.SDK.BSP.NBioBSPJNI.FIR_TEXTENCODE;

public class NBioAPI_JavaDemo extends javax.swing.JDialog 
{
        /**
         * BSP session shared by every handler. It is created in the constructor and set to null by
         * dispose(), after which no handler may use it.
         */
        NBioBSPJNI bsp;
        NBioBSPJNI.IndexSearch IndexSearchEngine;
        /**
         * Result of EnumerateDevice. btnOpenActionPerformed indexes DeviceInfo with the combo
         * index minus one, so this must stay the same list the combo was filled from.
         */
        DEVICE_ENUM_INFO deviceEnumInfo;
        /**
         * ID of the open device, or DEVICE_ID.NONE when none is open. btnOpenActionPerformed
         * closes it before opening another, and dispose() closes it on exit.
         */
        short openedDevice;
        /**
         * Enrolled FIR kept as a BSP handle when the Handle type is chosen. It is owned here and
         * disposed when it is replaced or on dispose().
         */
        FIR_HANDLE hSavedFIR;
        FIR_TEXTENCODE textEncodeFIR;
        NBioBSPJNI.Export exportEngine;
        DATA exportData;
        AUDIT exportAudit;
        /**
         * Handle from the last successful Capture, used as the first input of Verify match. The
         * previous handle is disposed when a new capture replaces it.
         */
        FIR_HANDLE hSavedFIR2;
        FIR_HANDLE hSavedFIR1;
        FIR_HANDLE hfinalFIR;
        //NBioAPI
        FIR hFIR1;
        FIR hFIR2;
        /**
         * Enrolled FIR in binary form when Full FIR is chosen. After Enroll at most one of
         * hSavedFIR, fullSavedFIR and textSavedFIR is non-null, and both verify handlers test them
         * in that order.
         */
        FIR fullSavedFIR;
        /**
         * Enrolled FIR in text-encoded form, used when Text FIR is chosen.
         */
        FIR_TEXTENCODE textSavedFIR;
        FIR fullSavedFIR2;
        FIR_TEXTENCODE textSavedFIR2;


    /**
     * The widgets are built first because CheckError and SetDeviceList write to labelStatus and
     * the combo. If creating the BSP fails, or no device is found, the Open button stays disabled
     * and no BSP action can be started from the dialog.
     */
    public NBioAPI_JavaDemo(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        addWindowListener(new NBioAPI_JavaDemoCloseListener(this));
        this.bsp = new NBioBSPJNI();

        if (CheckError())
            return;
        setTitle("NBioAPI_JavaDemo BSP version: " + this.bsp.GetVersion());

        if (!SetDeviceList())
            return;
        this.labelStatus.setText("NBioBSP Initialize success");
    }
        /**
         * Returns true, and shows the BSP error code in the status label, when the last BSP call
         * failed. The handlers call it right after their BSP calls and return on true, so their
         * state is updated only on success.
         */
        public java.lang.Boolean CheckError()
        {
                if (this.bsp.IsErrorOccured()) {
                    this.labelStatus.setText("NBioBSP Error Occured [" + this.bsp.GetErrorCode() + "]");
                    return true;
                }
                return false;
        }
        @Override
        public void dispose()
        {
                if (this.bsp != null) {
                    // The FIR handles live in the BSP, so they are freed before it.
                    if (this.hSavedFIR != null)
                        this.hSavedFIR.dispose();
                    if (this.hSavedFIR2 != null)
                        this.hSavedFIR2.dispose();
                    this.hSavedFIR = null;
                    this.hSavedFIR2 = null;
                    this.fullSavedFIR = null;
                    this.textSavedFIR = null;
                    // CloseDevice needs a live BSP, so it runs before bsp.dispose().
                    this.bsp.CloseDevice(this.openedDevice);
                    this.bsp.dispose();
                    this.bsp = null;
                }
                super.dispose();
        }

         /**
          * Runs the same cleanup as closing the window, through dispose().
          */
         public void Closing()
         {
                dispose();
         }

    /**
     * Enumerates devices into deviceEnumInfo and fills the combo. It returns false on a BSP error
     * or when no device is found, leaving the combo empty and Open disabled. For example, two
     * devices give three items: Auto_Detect, device 0 and device 1.
     */
    private boolean SetDeviceList()
    {
                this.deviceEnumInfo = this.bsp.new DEVICE_ENUM_INFO();
                this.bsp.EnumerateDevice(this.deviceEnumInfo);

                if (CheckError())
                    return false;
                int n = this.deviceEnumInfo.DeviceCount;
                if (n == 0) {
                    this.labelStatus.setText("Can not find Device!!");
                    return false;
                }

                // Combo index 0 is Auto_Detect and device i is at index i+1.
                this.comboDevice.addItem("Auto_Detect");
                for (int i = 0; i < n; i++)
                    this.comboDevice.addItem(this.deviceEnumInfo.DeviceInfo[i].Name + "(ID: "
                            + this.deviceEnumInfo.DeviceInfo[i].Instance + ")");
                this.comboDevice.setSelectedIndex(0);
                this.btnOpen.setEnabled(true);
                // No device is open yet, so the Open handler has nothing to close.
                this.openedDevice = NBioBSPJNI.DEVICE_ID.NONE;
                return true;
    }
    /**
     * Builds every widget using org.jdesktop.layout GroupLayouts: four titled panels stacked
     * vertically, with the status label across the bottom. All seven buttons start disabled;
     * SetDeviceList, the Open handler, Enroll and Capture enable them later.
     */
    private void initComponents()
    {
        this.btnFIRType = new javax.swing.ButtonGroup();
        this.jPanel1 = new javax.swing.JPanel();
        this.jLabel1 = new javax.swing.JLabel();
        this.comboDevice = new javax.swing.JComboBox();
        this.btnOpen = new javax.swing.JButton();
        this.jPanel2 = new javax.swing.JPanel();
        this.jLabel2 = new javax.swing.JLabel();
        this.jLabel3 = new javax.swing.JLabel();
        this.jLabel4 = new javax.swing.JLabel();
        this.jLabel5 = new javax.swing.JLabel();
        this.jLabel6 = new javax.swing.JLabel();
        this.jLabel7 = new javax.swing.JLabel();
        this.editDTimeout = new javax.swing.JTextField();
        this.editEIQ = new javax.swing.JTextField();
        this.editVIQ = new javax.swing.JTextField();
        this.editMaxFinger = new javax.swing.JTextField();
        this.editSPFinger = new javax.swing.JTextField();
        this.comboSLevel = new javax.swing.JComboBox();
        this.btnGet = new javax.swing.JButton();
        this.btnSet = new javax.swing.JButton();
        this.jPanel3 = new javax.swing.JPanel();
        this.jLabel8 = new javax.swing.JLabel();
        this.rbtnHFIR = new javax.swing.JRadioButton();
        this.rbtnBFIR = new javax.swing.JRadioButton();
        this.rbtnTFIR = new javax.swing.JRadioButton();
        this.jLabel9 = new javax.swing.JLabel();
        this.editPayload = new javax.swing.JTextField();
        this.jPanel4 = new javax.swing.JPanel();
        this.btnEnroll = new javax.swing.JButton();
        this.btnVerify = new javax.swing.JButton();
        this.btnCapture = new javax.swing.JButton();
        this.btnVerifyMatch = new javax.swing.JButton();
        this.labelStatus = new javax.swing.JLabel();
        this.jMenuBar1 = new javax.swing.JMenuBar();
        this.jMenu1 = new javax.swing.JMenu();
        this.jMenuItem1 = new javax.swing.JMenuItem();

        // Closing the window calls dispose(), which is overridden above to release the BSP.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Device functions
        this.jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Device functions"));
        this.jLabel1.setText("Device");
        this.btnOpen.setText("OPEN");
        this.btnOpen.setEnabled(false);
        // Each listener only forwards to a private handler method, so a handler can be changed
        // without touching the layout code.
        this.btnOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenActionPerformed(evt);
            }
        });
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // The combo keeps a fixed width of 234 px, while the Open button prefers 166 px and takes
        // any extra width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(this.jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.comboDevice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 234, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(this.btnOpen, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.jLabel1)
                        .add(this.comboDevice, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.btnOpen))
                .addContainerGap());

        // Initialize info: the BSP's INIT_INFO_0, security level 1..9
        this.jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Initialize info"));
        this.jLabel2.setText("Default timeout (ms)");
        this.jLabel3.setText("Enroll image quality");
        this.jLabel4.setText("Verify image quality");
        this.jLabel5.setText("Max fingers for enroll");
        this.jLabel6.setText("Samples per finger");
        this.jLabel7.setText("Security level");
        // The levels are listed in order, so an item's index is its level minus one; btnGet and
        // btnSet depend on this.
        this.comboSLevel.setModel(new javax.swing.DefaultComboBoxModel(
                new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9" }));
        this.btnGet.setText("Get init info");
        this.btnGet.setEnabled(false);
        this.btnGet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetActionPerformed(evt);
            }
        });
        this.btnSet.setText("Set init info");
        this.btnSet.setEnabled(false);
        this.btnSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSetActionPerformed(evt);
            }
        });
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // Two label and field column pairs sit side by side, each with its button under its
        // labels. The fields have a fixed width of 80 px.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.jLabel2)
                        .add(this.jLabel3)
                        .add(this.jLabel4)
                        .add(this.btnGet))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.editDTimeout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.editEIQ, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.editVIQ, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.jLabel5)
                        .add(this.jLabel6)
                        .add(this.jLabel7)
                        .add(this.btnSet))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.editMaxFinger, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.editSPFinger, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.comboSLevel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Each row lines up the left and right columns on a shared baseline, and the Get and Set
        // buttons share the last row.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.jLabel2)
                        .add(this.editDTimeout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.jLabel5)
                        .add(this.editMaxFinger, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.jLabel3)
                        .add(this.editEIQ, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.jLabel6)
                        .add(this.editSPFinger, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.jLabel4)
                        .add(this.editVIQ, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(this.jLabel7)
                        .add(this.comboSLevel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.btnGet)
                        .add(this.btnSet))
                .addContainerGap());

        // FIR type (how Enroll keeps its result) and payload
        this.jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("FIR"));
        this.jLabel8.setText("FIR type");
        // The ButtonGroup makes the three types exclusive. Handle is selected at the start, so one
        // type is selected when Enroll reads them.
        this.btnFIRType.add(this.rbtnHFIR);
        this.rbtnHFIR.setSelected(true);
        this.rbtnHFIR.setText("Handle");
        this.btnFIRType.add(this.rbtnBFIR);
        this.rbtnBFIR.setText("Full FIR (binary)");
        this.btnFIRType.add(this.rbtnTFIR);
        this.rbtnTFIR.setText("Text FIR");
        // Enroll attaches the payload text to the FIR. The verify handlers show the payload that
        // their BSP call returns.
        this.jLabel9.setText("Payload");
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(this.jLabel8)
                        .add(this.jLabel9))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel3Layout.createSequentialGroup()
                                .add(this.rbtnHFIR)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(this.rbtnBFIR)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(this.rbtnTFIR))
                        .add(this.editPayload, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap());
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.jLabel8)
                        .add(this.rbtnHFIR)
                        .add(this.rbtnBFIR)
                        .add(this.rbtnTFIR))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.jLabel9)
                        .add(this.editPayload, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap());

        // Enroll / verify functions
        this.jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Enroll / Verify functions"));
        this.btnEnroll.setText("Enroll");
        this.btnEnroll.setEnabled(false);
        this.btnEnroll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEnrollActionPerformed(evt);
            }
        });
        this.btnVerify.setText("Verify");
        this.btnVerify.setEnabled(false);
        this.btnVerify.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVerifyActionPerformed(evt);
            }
        });
        this.btnCapture.setText("Capture");
        this.btnCapture.setEnabled(false);
        this.btnCapture.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCaptureActionPerformed(evt);
            }
        });
        this.btnVerifyMatch.setText("Verify match");
        this.btnVerifyMatch.setEnabled(false);
        this.btnVerifyMatch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVerifyMatchActionPerformed(evt);
            }
        });
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        // The four buttons have the same 110 px preference, and each can grow.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(this.btnEnroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.btnVerify, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.btnCapture, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.btnVerifyMatch, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                .addContainerGap());
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(this.btnEnroll)
                        .add(this.btnVerify)
                        .add(this.btnCapture)
                        .add(this.btnVerifyMatch))
                .addContainerGap());

        // Status line written by CheckError and by every handler, so it shows only the last
        // outcome.
        this.labelStatus.setText("No Error");
        this.labelStatus.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        this.jMenu1.setText("Help");
        this.jMenuItem1.setText("About");
        this.jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        this.jMenu1.add(this.jMenuItem1);
        this.jMenuBar1.add(this.jMenu1);
        setJMenuBar(this.jMenuBar1);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // labelStatus sits outside the padded sequential group, so it spans the full width from
        // edge to edge under the panels.
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(this.jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(this.jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(this.jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(this.jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                .add(this.labelStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .add(this.jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(this.jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(this.labelStatus));

        // Sizes the dialog to the preferred sizes set above.
        pack();
    }
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Shows the same version string that the constructor put in the title.
        this.labelStatus.setText("NBioBSP version: " + this.bsp.GetVersion());
    }
    /**
     * Reads the BSP's current init settings into the six fields. INIT_INFO_0 is an inner class of
     * NBioBSPJNI, so it is created through this.bsp.new.
     */
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt)
    {
        NBioBSPJNI.INIT_INFO_0 initInfo = this.bsp.new INIT_INFO_0();
        this.bsp.GetInitInfo(initInfo);

        if (CheckError())
            return;
        // The fields are filled only after the error check, so a failed call leaves the previous
        // text in place.
        this.editDTimeout.setText(String.valueOf(initInfo.DefaultTimeout));
        this.editEIQ.setText(String.valueOf(initInfo.EnrollImageQuality));
        this.editVIQ.setText(String.valueOf(initInfo.VerifyImageQuality));
        this.editMaxFinger.setText(String.valueOf(initInfo.MaxFingersForEnroll));
        this.editSPFinger.setText(String.valueOf(initInfo.SamplesPerFinger));
        // Levels 1..9 are at combo indexes 0..8.
        this.comboSLevel.setSelectedIndex(initInfo.SecurityLevel - 1);
        this.labelStatus.setText("NBioBSP GetInitInfo success");
    }
    /**
     * Writes the six fields back to the BSP. The five text fields must hold decimal integers.
     */
    private void btnSetActionPerformed(java.awt.event.ActionEvent evt)
    {
        NBioBSPJNI.INIT_INFO_0 initInfo = this.bsp.new INIT_INFO_0();
        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, which ends
        // the handler before SetInitInfo runs.
        initInfo.DefaultTimeout = Integer.parseInt(this.editDTimeout.getText());
        initInfo.EnrollImageQuality = Integer.parseInt(this.editEIQ.getText());
        initInfo.VerifyImageQuality = Integer.parseInt(this.editVIQ.getText());
        initInfo.MaxFingersForEnroll = Integer.parseInt(this.editMaxFinger.getText());
        initInfo.SamplesPerFinger = Integer.parseInt(this.editSPFinger.getText());
        // Converts the combo index back to a level; for example, index 4 gives SecurityLevel 5.
        initInfo.SecurityLevel = this.comboSLevel.getSelectedIndex() + 1;
        // The BSP refuses a value out of range and keeps the old ones.
        this.bsp.SetInitInfo(initInfo);

        if (CheckError())
            return;
        this.labelStatus.setText("NBioBSP SetInitInfo success");
    }
    /**
     * Opens the chosen device and unlocks Get, Set, Enroll and Capture. Verify and Verify match
     * stay locked until Enroll and Capture succeed.
     */
    private void btnOpenActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.labelStatus.setText("NBioBSP OpenDevice start");

        // Any previous device is closed before another is opened.
        if (this.openedDevice != NBioBSPJNI.DEVICE_ID.NONE)
            this.bsp.CloseDevice(this.openedDevice);
        // Reset before opening, so a failed open leaves no stale ID for the next open to close.
        this.openedDevice = NBioBSPJNI.DEVICE_ID.NONE;
        int nSelectedIndex = this.comboDevice.getSelectedIndex();
        // Index 0 is Auto_Detect and uses the no-argument OpenDevice. Any other index k opens
        // DeviceInfo[k-1] by its NameID and Instance; for example, index 2 opens the second
        // enumerated device.
        if (nSelectedIndex == 0)
            this.bsp.OpenDevice();
        else {
            nSelectedIndex--;
            this.bsp.OpenDevice(this.deviceEnumInfo.DeviceInfo[nSelectedIndex].NameID,
                    this.deviceEnumInfo.DeviceInfo[nSelectedIndex].Instance);
        }

        if (CheckError())
            return;
        // The ID is read back from the BSP, not taken from the combo, so Auto_Detect also records
        // the device that was actually opened.
        this.openedDevice = this.bsp.GetOpenedDeviceID();
        this.btnGet.setEnabled(true);
        this.btnSet.setEnabled(true);
        this.btnEnroll.setEnabled(true);
        this.btnCapture.setEnabled(true);
        this.labelStatus.setText("NBioBSP OpenDevice success");
    }
    /**
     * Enrolls a finger into a new handle with the payload text attached, then keeps it in the form
     * the FIR type buttons choose. Earlier enrolled FIRs are dropped only after a successful
     * Enroll, so a failed attempt keeps the previous one.
     */
    private void btnEnrollActionPerformed(java.awt.event.ActionEvent evt)
    {
        FIR_HANDLE hFIR = this.bsp.new FIR_HANDLE();
        NBioBSPJNI.FIR_PAYLOAD payload = this.bsp.new FIR_PAYLOAD();
        payload.SetText(this.editPayload.getText());
        this.bsp.Enroll(hFIR, payload);

        if (CheckError())
            return;
        // The enrolled FIR is kept in one form only, as the FIR type buttons choose.
        if (this.hSavedFIR != null)
            this.hSavedFIR.dispose();
        this.hSavedFIR = null;
        this.fullSavedFIR = null;
        this.textSavedFIR = null;
        // In Handle form, ownership of hFIR passes to hSavedFIR, so it must not be disposed here.
        if (this.rbtnHFIR.isSelected())
            this.hSavedFIR = hFIR;
        else {
            if (this.rbtnBFIR.isSelected()) {
                // In binary or text form the handle is converted, then disposed before the error
                // check, so the temporary handle is freed even when conversion fails.
                this.fullSavedFIR = this.bsp.new FIR();
                this.bsp.GetFIRFromHandle(hFIR, this.fullSavedFIR);
            } else {
                this.textSavedFIR = this.bsp.new FIR_TEXTENCODE();
                this.bsp.GetTextFIRFromHandle(hFIR, this.textSavedFIR);
            }
            hFIR.dispose();

            // A failed conversion returns before Verify is enabled.
            if (CheckError())
                return;
        }
        this.btnVerify.setEnabled(true);
        // Verify match also needs a captured handle; if Capture already succeeded, both inputs now
        // exist.
        this.btnVerifyMatch.setEnabled(this.hSavedFIR2 != null);
        this.labelStatus.setText("NBioBSP Enroll success");
    }
    /**
     * Matches the last captured handle against the enrolled FIR. The button is enabled only when
     * both exist.
     */
    private void btnVerifyMatchActionPerformed(java.awt.event.ActionEvent evt)
    {
        NBioBSPJNI.INPUT_FIR capturedFIR = this.bsp.new INPUT_FIR();
        capturedFIR.SetFIRHandle(this.hSavedFIR2);
        NBioBSPJNI.INPUT_FIR storedFIR = this.bsp.new INPUT_FIR();
        // Passes whichever of the three fields Enroll set, checking the handle first, then the
        // binary form, then the text form.
        if (this.hSavedFIR != null)
            storedFIR.SetFIRHandle(this.hSavedFIR);
        else if (this.fullSavedFIR != null)
            storedFIR.SetFullFIR(this.fullSavedFIR);
        else
            storedFIR.SetTextFIR(this.textSavedFIR);
        // bResult starts false and is read only after the call and the error check.
        Boolean bResult = new Boolean(false);
        NBioBSPJNI.FIR_PAYLOAD payload = this.bsp.new FIR_PAYLOAD();
        // The payload comes from the second FIR, the enrolled one.
        this.bsp.VerifyMatch(capturedFIR, storedFIR, bResult, payload);

        if (CheckError())
            return;
        if (bResult.booleanValue())
            this.labelStatus.setText("Verify match success, payload: " + payload.GetText());
        else
            this.labelStatus.setText("Verify match failed");
    }
    /**
     * Checks against the enrolled FIR through the BSP's Verify call, which takes only the stored
     * FIR and returns the result and payload. Unlike Verify match, it does not use hSavedFIR2.
     */
    private void btnVerifyActionPerformed(java.awt.event.ActionEvent evt)
    {
        NBioBSPJNI.INPUT_FIR storedFIR = this.bsp.new INPUT_FIR();
        if (this.hSavedFIR != null)
            storedFIR.SetFIRHandle(this.hSavedFIR);
        else if (this.fullSavedFIR != null)
            storedFIR.SetFullFIR(this.fullSavedFIR);
        else
            storedFIR.SetTextFIR(this.textSavedFIR);
        Boolean bResult = new Boolean(false);
        NBioBSPJNI.FIR_PAYLOAD payload = this.bsp.new FIR_PAYLOAD();
        this.bsp.Verify(storedFIR, bResult, payload);

        if (CheckError())
            return;
        if (bResult.booleanValue())
            this.labelStatus.setText("Verify success, payload: " + payload.GetText());
        else
            this.labelStatus.setText("Verify failed");
    }
        /**
         * Captures a handle into hSavedFIR2 for Verify match. The old handle is disposed only
         * after a successful capture, so a failed capture keeps the previous sample.
         */
        private void btnCaptureActionPerformed(java.awt.event.ActionEvent evt)
        {
                FIR_HANDLE hFIR = this.bsp.new FIR_HANDLE();
                this.bsp.Capture(hFIR);

                if (CheckError())
                    return;
                if (this.hSavedFIR2 != null)
                    this.hSavedFIR2.dispose();
                this.hSavedFIR2 = hFIR;
                // btnVerify is enabled only after a successful Enroll, so this enables Verify
                // match exactly when an enrolled FIR also exists.
                this.btnVerifyMatch.setEnabled(this.btnVerify.isEnabled());
                this.labelStatus.setText("NBioBSP Capture success");
        }
        /**
         * Builds and shows the dialog on the event dispatch thread. The JFrame owner is never
         * shown, and because the dialog is modal, setVisible blocks until it closes.
         */
        public static void main(String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                NBioAPI_JavaDemo dialog = new NBioAPI_JavaDemo(new javax.swing.JFrame(), true);
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
        private javax.swing.ButtonGroup btnFIRType;
        private javax.swing.JButton btnCapture;
        private javax.swing.JButton btnEnroll;
        private javax.swing.JButton btnGet;
        private javax.swing.JButton btnOpen;
        private javax.swing.JButton btnSet;
        private javax.swing.JButton btnVerify;
        private javax.swing.JButton btnVerifyMatch;
        private javax.swing.JComboBox comboDevice;
        private javax.swing.JComboBox comboSLevel;
        private javax.swing.JTextField editDTimeout;
        private javax.swing.JTextField editEIQ;
        private javax.swing.JTextField editMaxFinger;
        private javax.swing.JTextField editPayload;
        private javax.swing.JTextField editSPFinger;
        private javax.swing.JTextField editVIQ;
        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JLabel jLabel3;
        private javax.swing.JLabel jLabel4;
        private javax.swing.JLabel jLabel5;
        private javax.swing.JLabel jLabel6;
        private javax.swing.JLabel jLabel7;
        private javax.swing.JLabel jLabel8;
        private javax.swing.JLabel jLabel9;
        private javax.swing.JMenu jMenu1;
        private javax.swing.JMenuBar jMenuBar1;
        private javax.swing.JMenuItem jMenuItem1;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JPanel jPanel2;
        private javax.swing.JPanel jPanel3;
        private javax.swing.JPanel jPanel4;
        private javax.swing.JLabel labelStatus;
        private javax.swing.JRadioButton rbtnBFIR;
        private javax.swing.JRadioButton rbtnHFIR;
        private javax.swing.JRadioButton rbtnTFIR;
    // End of variables declaration
}
