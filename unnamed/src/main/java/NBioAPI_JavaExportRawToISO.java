/*
 * Captures one finger through the BSP together with audit data holding its raw image, converts
 * that image to an ISO finger image record and writes the bytes to a file the user picks. The
 * constructor creates the BSP, its Export engine and two FIR handles that are reused on every
 * click, then opens the device and enables the capture button only if every step passed. Each
 * capture disposes and refills both handles, so they always hold the latest finger. After each BSP
 * call CheckError puts any error code in the status bar and the caller stops; Closing releases the
 * handles, device and BSP.
 */
import com.mivovex.SDK.BSP.NBioBSPJNI;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that captures a finger with its raw image and saves the image as an ISO finger image
 * record.
 */
public class NBioAPI_JavaExportRawToISO extends JDialog {
	private NBioBSPJNI bsp;
	private NBioBSPJNI.Export exportEngine;
	/**
	 * Template of the last capture; kept between clicks and freed by Closing.
	 */
	private NBioBSPJNI.FIR_HANDLE hFIR;
	/**
	 * Audit data of the last capture, the source of the raw image that is exported.
	 */
	private NBioBSPJNI.FIR_HANDLE hAuditFIR;

	public NBioAPI_JavaExportRawToISO(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		addWindowListener(new NBioAPI_JavaExportRawToISOCloseListener(this));
		this.bsp = new NBioBSPJNI();
		this.exportEngine = this.bsp.new Export();
		this.hFIR = this.bsp.new FIR_HANDLE();
		this.hAuditFIR = this.bsp.new FIR_HANDLE();
		// An error here leaves the capture button disabled and the status bar showing the code.
		if (CheckError()) {
			return;
		}
		setTitle("NBioAPI_JavaExportRawToISO BSP version: " + this.bsp.GetVersion());

		this.bsp.OpenDevice();
		if (CheckError()) {
			return;
		}
		this.btnCapture.setEnabled(true);
		this.labelStatus.setText("NBioBSP OpenDevice success");
	}

	/**
	 * Returns true after showing the BSP error code in the status bar; every caller returns at
	 * once on true.
	 */
	public Boolean CheckError() {
		if (this.bsp.IsErrorOccured()) {
			this.labelStatus.setText("NBioBSP Error Occured ["
					+ this.bsp.GetErrorCode() + "]");
			return true;
		}
		return false;
	}

	/**
	 * Releases the handles, closes the device and releases the BSP once.
	 */
	public void Closing() {
		if (this.bsp != null) {
			this.hFIR.dispose();
			this.hAuditFIR.dispose();
			this.bsp.CloseDevice(NBioBSPJNI.DEVICE_ID.AUTO);
			this.bsp.dispose();
			this.bsp = null;
		}
		// Runs even on a repeat call, when bsp is already null, so the window is always disposed.
		dispose();
	}

	private void initComponents() {
		this.jPanel1 = new JPanel();
		this.btnCapture = new JButton();
		this.labelStatus = new JLabel();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.jPanel1.setBorder(BorderFactory.createTitledBorder("Raw image to ISO"));

		this.btnCapture.setText("Capture and save ISO file");
		// Enabled only by the constructor, once the device has opened.
		this.btnCapture.setEnabled(false);

		this.btnCapture.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_JavaExportRawToISO.this.btnCaptureActionPerformed(evt);
			}
		});
		GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);

		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout.createSequentialGroup().addContainerGap()
						.add(this.btnCapture, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addContainerGap()));

		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout.createSequentialGroup().addContainerGap()
						.add(this.btnCapture).addContainerGap()));

		this.labelStatus.setText("No Error");

		this.labelStatus.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup().addContainerGap()
						.add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
				.add(this.labelStatus, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup().addContainerGap()
						.add(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, 13, Short.MAX_VALUE)
						.add(this.labelStatus)));

		pack();
	}

	private void btnCaptureActionPerformed(ActionEvent evt) {
		// A new capture replaces the previous finger and its image.
		this.hFIR.dispose();
		this.hAuditFIR.dispose();
		this.bsp.Capture(NBioBSPJNI.FIR_PURPOSE.VERIFY, this.hFIR,
				NBioBSPJNI.USE_DEFAULT_TIMEOUT, this.hAuditFIR, null);
		if (CheckError()) {
			return;
		}
		// Made fresh per click: inputFIR refers to the audit handle, exportAudit receives the raw
		// image and exportData the record bytes.
		NBioBSPJNI.INPUT_FIR inputFIR = this.bsp.new INPUT_FIR();
		NBioBSPJNI.Export.AUDIT exportAudit = this.exportEngine.new AUDIT();
		NBioBSPJNI.Export.DATA exportData = this.exportEngine.new DATA();

		inputFIR.SetFIRHandle(this.hAuditFIR);
		this.exportEngine.NBioBSPToImage(inputFIR, exportAudit);
		if (CheckError()) {
			return;
		}
		// Turns the raw image in exportAudit into the bytes in exportData.Data that are written
		// below.
		this.exportEngine.ExportRawToISOV1(exportAudit, exportData);
		if (CheckError()) {
			return;
		}
		// The file is asked for only after the export succeeded, so a failed capture never
		// prompts; cancel writes nothing.
		File file = ChooseFile();
		if (file == null) {
			return;
		}
		// try-with-resources closes the stream on both paths; an existing file is overwritten, and
		// a write failure shows only the path.
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(exportData.Data);
		} catch (IOException e) {
			this.labelStatus.setText("Can not write " + file.getPath());
			return;
		}
		this.labelStatus.setText("Saved " + file.getPath() + " ("
				+ exportData.Data.length + " bytes)");
	}

	/**
	 * Returns the file picked in a save dialog, or null on cancel.
	 */
	File ChooseFile() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile();
	}

	public static void main(String[] args) {
		// The dialog is built on the event thread; being modal, its setVisible blocks there until
		// it closes, and the close listener ends the process.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				NBioAPI_JavaExportRawToISO dialog = new NBioAPI_JavaExportRawToISO(
						new JFrame(), true);
				dialog.setVisible(true);
			}
		});
	}

	private JButton btnCapture;
	private JPanel jPanel1;
	private JLabel labelStatus;
}
