/*
 * Captures a finger with its audit data, turns that into a raw image and asks an Export engine for
 * the image's NFIQ score, which is shown in a label. The constructor creates the BSP and opens the
 * device, enabling the single button only when both succeed. Each click builds its own handles and
 * Export objects, so nothing but the BSP carries over between captures. Errors show through
 * CheckError, and Closing releases the device and BSP before the close listener ends the process.
 */
import com.mivovex.SDK.BSP.NBioBSPJNI;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that captures a finger and shows the NFIQ score of its image (1 best .. 5 worst).
 */
public class NBioNFIQTest extends JDialog {
	public NBioNFIQTest(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		addWindowListener(new NBioNFIQTestCloseListener(this));
		this.bsp = new NBioBSPJNI();
		if (CheckError()) {
			return;
		}
		setTitle("NBioNFIQTest BSP version: " + this.bsp.GetVersion());

		// A failed open leaves the button disabled, so a click never runs without a device.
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

	private void initComponents() {
		this.btnCapture = new JButton();
		this.labelNFIQ = new JLabel();
		this.labelStatus = new JLabel();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.btnCapture.setText("Capture and get NFIQ");
		this.btnCapture.setEnabled(false);
		this.btnCapture.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioNFIQTest.this.btnCaptureActionPerformed(evt);
			}
		});
		this.labelNFIQ.setText("NFIQ: (1 best .. 5 worst)");
		this.labelStatus.setText("No Error");
		this.labelStatus.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(this.btnCapture, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
								.add(this.labelNFIQ))
						.addContainerGap())
				.add(this.labelStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(this.btnCapture, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
						.add(18, 18, 18)
						.add(this.labelNFIQ)
						.addPreferredGap(LayoutStyle.RELATED, 13, Short.MAX_VALUE)
						.add(this.labelStatus)));

		pack();
	}

	private void btnCaptureActionPerformed(ActionEvent evt) {
		NBioBSPJNI.FIR_HANDLE hFIR = this.bsp.new FIR_HANDLE();
		NBioBSPJNI.FIR_HANDLE hAuditFIR = this.bsp.new FIR_HANDLE();
		NBioBSPJNI.INPUT_FIR inputFIR = this.bsp.new INPUT_FIR();
		// A new Export engine per click; the AUDIT and NFIQ_INFO objects are made from it.
		NBioBSPJNI.Export export = this.bsp.new Export();
		NBioBSPJNI.Export.AUDIT audit = export.new AUDIT();
		NBioBSPJNI.Export.NFIQ_INFO nfiqInfo = export.new NFIQ_INFO();
		// The image comes from the audit data, so inputFIR wraps hAuditFIR, not hFIR.
		inputFIR.SetFIRHandle(hAuditFIR);

		// Resets the label so a failed attempt does not keep showing the previous score.
		this.labelNFIQ.setText("NFIQ: (1 best .. 5 worst)");
		// Each step runs only after the previous one succeeded; the handles are freed either way.
		if (this.bsp.Capture(NBioBSPJNI.FIR_PURPOSE.VERIFY, hFIR,
				NBioBSPJNI.USE_DEFAULT_TIMEOUT, hAuditFIR, null) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE
				&& export.NBioBSPToImage(inputFIR, audit) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE
				&& export.GetNFIQInfoFromRaw(audit, nfiqInfo) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE)
			this.labelNFIQ.setText("NFIQ: " + nfiqInfo.NFIQ + " (1 best .. 5 worst)");
		hFIR.dispose();
		hAuditFIR.dispose();
		// The success text appears only when the BSP error flag is clear after all the steps.
		if (!CheckError())
			this.labelStatus.setText("NBioBSP GetNFIQInfoFromRaw success");
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				NBioNFIQTest dialog = new NBioNFIQTest(new JFrame(), true);
				dialog.setVisible(true);
			}
		});
	}

	private NBioBSPJNI bsp;

	private JButton btnCapture;
	private JLabel labelNFIQ;
	private JLabel labelStatus;
}
