/*
 * Captures a finger, converts its raw image to WSQ bytes and saves them to a .wsq file, and
 * separately reads a .wsq file back into a grayscale image shown in an NFingerPanel. The
 * constructor creates the BSP and its Export engine; Open is enabled as soon as these exist, while
 * Capture waits until the device has opened, so files can be viewed without a scanner. The capture
 * path runs CaptureWsq, which leaves the result in wsqData, then asks for a file and calls
 * SaveWsq; the open path calls OpenWsq directly. BSP failures reach the status bar through
 * CheckError, file failures as the exception text.
 */
import com.mivovex.SDK.BSP.NBioBSPJNI;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that captures a finger and saves its image as a .wsq file, and opens a .wsq file and
 * shows its image.
 */
public class NBioAPI_WSQDemo extends JDialog {
	public NBioAPI_WSQDemo(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		addWindowListener(new NBioAPI_WSQDemoCloseListener(this));
		this.bsp = new NBioBSPJNI();
		if (CheckError()) {
			return;
		}
		setTitle("NBioAPI_WSQDemo BSP version: " + this.bsp.GetVersion());
		this.export = this.bsp.new Export();
		this.btnOpen.setEnabled(true);

		this.bsp.OpenDevice();
		if (CheckError()) {
			return;
		}
		this.btnCapture.setEnabled(true);
		this.labelStatus.setText("NBioBSP OpenDevice success");
	}

	/**
	 * Returns true after showing the BSP error code in the status bar; callers stop on true.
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
	 * Closes the device and releases the BSP once.
	 */
	public void Closing() {
		if (this.bsp != null) {
			this.bsp.CloseDevice(NBioBSPJNI.DEVICE_ID.AUTO);
			this.bsp.dispose();
			this.bsp = null;
		}
	}

	/**
	 * Captures a finger and converts its image to WSQ into wsqData; false on a BSP error.
	 */
	boolean CaptureWsq() {
		// The two handles are local and freed before returning; only wsqData outlives the call.
		NBioBSPJNI.FIR_HANDLE hFIR = this.bsp.new FIR_HANDLE();
		NBioBSPJNI.FIR_HANDLE hAuditFIR = this.bsp.new FIR_HANDLE();
		NBioBSPJNI.INPUT_FIR inputFIR = this.bsp.new INPUT_FIR();
		NBioBSPJNI.Export.AUDIT audit = this.export.new AUDIT();
		// A new DATA replaces wsqData on every attempt, so after a failure it no longer holds the
		// previous capture.
		this.wsqData = this.export.new DATA();
		// inputFIR refers to the audit handle, the one NBioBSPToImage reads the image from.
		inputFIR.SetFIRHandle(hAuditFIR);

		// Each step runs only after the previous one succeeded.
		if (this.bsp.Capture(NBioBSPJNI.FIR_PURPOSE.VERIFY, hFIR,
				NBioBSPJNI.USE_DEFAULT_TIMEOUT, hAuditFIR, null) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE
				&& this.export.NBioBSPToImage(inputFIR, audit) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE)
			this.export.ConvertRawToWsq(audit, this.wsqData);
		// Freed on every path; the return value comes from the BSP error flag, not from the codes
		// tested above.
		hFIR.dispose();
		hAuditFIR.dispose();
		return !CheckError();
	}

	/**
	 * Writes wsqData as it is, creating or replacing the file; the caller runs it only after
	 * CaptureWsq returned true.
	 */
	void SaveWsq(File file) throws IOException {
		Files.write(file.toPath(), this.wsqData.Data);
		this.labelStatus.setText("Saved " + file.getName());
	}

	/**
	 * Reads the whole file and converts the WSQ bytes into a raw image in audit; a BSP error stops
	 * before anything is drawn, and an unreadable file throws IOException to the caller.
	 */
	void OpenWsq(File file) throws IOException {
		NBioBSPJNI.Export.AUDIT audit = this.export.new AUDIT();

		this.export.ConvertWsqToRaw(Files.readAllBytes(file.toPath()), audit);
		if (CheckError()) {
			return;
		}
		// audit.Image is copied as one byte per pixel, row by row, so a 260 by 300 image takes
		// 78,000 bytes.
		BufferedImage image = new BufferedImage(audit.ImageWidth,
				audit.ImageHeight, BufferedImage.TYPE_BYTE_GRAY);
		image.getRaster().setDataElements(0, 0, audit.ImageWidth,
				audit.ImageHeight, audit.Image);
		// Hands the image to the panel; repaint schedules a redraw so it shows at once.
		this.panelImage.SetImage(image);
		this.panelImage.repaint();
		this.labelSize.setText("Width: " + audit.ImageWidth + ", Height: "
				+ audit.ImageHeight);
	}

	private void initComponents() {
		this.btnCapture = new JButton();
		this.btnOpen = new JButton();
		this.panelImage = new NFingerPanel();
		this.labelSize = new JLabel();
		this.labelStatus = new JLabel();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.btnCapture.setText("Capture + Save WSQ");
		this.btnCapture.setEnabled(false);
		this.btnCapture.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_WSQDemo.this.btnCaptureActionPerformed(evt);
			}
		});
		this.btnOpen.setText("Open WSQ");
		this.btnOpen.setEnabled(false);
		this.btnOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_WSQDemo.this.btnOpenActionPerformed(evt);
			}
		});
		this.labelSize.setText("Width: 0, Height: 0");
		this.labelStatus.setText("No Error");
		this.labelStatus.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(this.btnCapture, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
								.add(this.btnOpen, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
								.add(this.labelSize))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.panelImage, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				.add(this.labelStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(this.btnCapture)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(this.btnOpen)
										.add(18, 18, 18)
										.add(this.labelSize))
								.add(this.panelImage, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED, 13, Short.MAX_VALUE)
						.add(this.labelStatus)));

		pack();
	}

	private void btnCaptureActionPerformed(ActionEvent evt) {
		if (!CaptureWsq()) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new WSQSaveFilter(this));
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		// Adds the extension when missing, compared without case: "scan" becomes "scan.wsq", while
		// "scan.WSQ" is kept.
		if (!file.getName().toLowerCase().endsWith(".wsq")) {
			file = new File(file.getPath() + ".wsq");
		}
		try {
			// An existing file of that name is replaced without asking.
			SaveWsq(file);
		} catch (IOException e) {
			this.labelStatus.setText(e.toString());
		}
	}

	private void btnOpenActionPerformed(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new WSQOpenFilter(this));
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			// Any file the user approves is passed on; a read or conversion failure shows in the
			// status bar.
			OpenWsq(chooser.getSelectedFile());
		} catch (IOException e) {
			this.labelStatus.setText(e.toString());
		}
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				NBioAPI_WSQDemo dialog = new NBioAPI_WSQDemo(new JFrame(), true);
				dialog.setVisible(true);
			}
		});
	}

	private NBioBSPJNI bsp;
	private NBioBSPJNI.Export export;
	private NBioBSPJNI.Export.DATA wsqData;	// the last capture, as WSQ

	private JButton btnCapture;
	private JButton btnOpen;
	private JLabel labelSize;
	private JLabel labelStatus;
	private NFingerPanel panelImage;
}
