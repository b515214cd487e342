package unnamed;

import NBioBSPJNI.DEVICE_ENUM_INFO;
import NBioBSPJNI.Export.AUDIT;
import NBioBSPJNI.Export.DATA;
import NBioBSPJNI.Export_2;
import NBioBSPJNI.FIR;
import NBioBSPJNI.FIR_HANDLE;
import NBioBSPJNI.FIR_TEXTENCODE;
import NBioBSPJNI.IndexSearch_2;

public class NBioAPI_JavaDemo extends javax.swing.JDialog 
{
        NBioBSPJNI_2 bsp;
        IndexSearch_2 IndexSearchEngine;
        DEVICE_ENUM_INFO deviceEnumInfo;
        short openedDevice;
        FIR_HANDLE hSavedFIR;
        FIR_TEXTENCODE textEncodeFIR;
        Export_2 exportEngine;
        DATA exportData;
        AUDIT exportAudit;
        FIR_HANDLE hSavedFIR2;
        FIR_HANDLE hSavedFIR1;
        FIR_HANDLE hfinalFIR;
        //NBioAPI
        FIR hFIR1;
        FIR hFIR2;
        FIR fullSavedFIR;
        FIR_TEXTENCODE textSavedFIR;
        FIR fullSavedFIR2;
        FIR_TEXTENCODE textSavedFIR2;


    public NBioAPI_JavaDemo(java.awt.Frame parent, boolean modal)
    {
        super();
        throw new Error("Unresolved compilation problems: \n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tThe import com.mivovex cannot be resolved\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tIndexSearch cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR cannot be resolved to a type\n\tFIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
    }
        public java.lang.Boolean CheckError()
        {
                throw new Error("Unresolved compilation problems: \n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
        }
        @Override
        public void dispose()
        {
                throw new Error("Unresolved compilation problems: \n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR_HANDLE cannot be resolved to a type\n\tFIR cannot be resolved to a type\n\tFIR cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tFIR_TEXTENCODE cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n");
        }

         public void Closing()
         {
                throw new Error("Unresolved compilation problem: \n");
         }

    private boolean SetDeviceList()
    {
                throw new Error("Unresolved compilation problems: \n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tNBioBSPJNI cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n\tDEVICE_ENUM_INFO cannot be resolved to a type\n");
    }
    private void initComponents()
    {
        throw new Error("Unresolved compilation problems: \n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop cannot be resolved to a type\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.LayoutStyle cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n\torg.jdesktop.layout.GroupLayout cannot be resolved to a variable\n");
    }
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        throw new Error("Unresolved compilation problem: \n\tNBioBSPJNI cannot be resolved to a type\n");
    }
    private void btnGetActionPerformed(java.awt.event.ActionEvent evt)
    {
        throw new Error("Unresolved compilation problem: \n\tNBioBSPJNI cannot be resolved to a type\n");
    }
    private void btnSetActionPerformed(java.awt.event.ActionEvent evt)
    {
        throw new Error("Unresolved compilation problem: \n\tNBioBSPJNI cannot be resolved to a type\n");
    }
    private void btnOpenActionPerformed(java.awt.event.ActionEvent evt)
    {
        throw new Error("Unresolved compilation problem: \n\tNBioBSPJNI cannot be resolved to a type\n");
    }
    private void btnEnrollActionPerformed(java.awt.event.ActionEvent evt)
    {
        throw new Error("Unresolved compilation problem: \n\tFIR_HANDLE cannot be resolved to a type\n");
    }
    private void btnVerifyMatchActionPerformed(java.awt.event.ActionEvent evt)
    {
        throw new Error("Unresolved compilation problem: \n\tNBioBSPJNI cannot be resolved to a type\n");
    }
    private void btnVerifyActionPerformed(java.awt.event.ActionEvent evt)
    {
        throw new Error("Unresolved compilation problem: \n\tNBioBSPJNI cannot be resolved to a type\n");
    }
        private void btnCaptureActionPerformed(java.awt.event.ActionEvent evt)
        {
                throw new Error("Unresolved compilation problem: \n\tFIR_HANDLE cannot be resolved to a type\n");
        }
        public static void main(String args[])
    {
        throw new Error("Unresolved compilation problem: \n");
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
