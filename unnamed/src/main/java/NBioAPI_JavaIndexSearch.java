/*
 * Registers captured fingers under numeric user IDs in an IndexSearch engine and identifies a
 * newly captured finger against those registered. The constructor creates the BSP and the engine,
 * opens the device, and enables both buttons only if all three steps passed. Each click makes its
 * own FIR handle, captures into it, passes it to the engine through an INPUT_FIR, and disposes it
 * afterwards whatever the outcome. Closing releases the engine, device and BSP, and the close
 * listener then ends the process.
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
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that registers captured fingers under user IDs in an index search and identifies a
 * captured finger among them.
 */
public class NBioAPI_JavaIndexSearch extends JDialog {
	public NBioAPI_JavaIndexSearch(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		addWindowListener(new NBioAPI_JavaIndexSearchCloseListener(this));
		this.bsp = new NBioBSPJNI();
		// A failure here leaves engine null, which Closing checks before disposing it.
		if (CheckError()) {
			return;
		}
		setTitle("NBioAPI_JavaIndexSearch BSP version: " + this.bsp.GetVersion());

		this.engine = this.bsp.new IndexSearch();
		if (CheckError()) {
			return;
		}
		// Both buttons stay disabled unless the device opened.
		this.bsp.OpenDevice();
		if (CheckError()) {
			return;
		}
		this.btnRegister.setEnabled(true);
		this.btnIdentify.setEnabled(true);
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
	 * Releases the index search, the device and the BSP once; the engine goes first, as it uses
	 * the BSP.
	 */
	public void Closing() {
		if (this.bsp != null) {
			if (this.engine != null) {
				this.engine.dispose();
			}
			this.bsp.CloseDevice(NBioBSPJNI.DEVICE_ID.AUTO);
			this.bsp.dispose();
			this.bsp = null;
		}
	}

	private void initComponents() {
		this.jLabel1 = new JLabel();
		this.textID = new JTextField();
		this.btnRegister = new JButton();
		this.btnIdentify = new JButton();
		this.labelResult = new JLabel();
		this.labelStatus = new JLabel();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.jLabel1.setText("User ID");
		// Default ID; Register parses the trimmed field, so " 42 " registers as 42.
		this.textID.setText("1");
		this.btnRegister.setText("Register");
		this.btnRegister.setEnabled(false);
		this.btnRegister.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_JavaIndexSearch.this.btnRegisterActionPerformed(evt);
			}
		});
		this.btnIdentify.setText("Identify");
		this.btnIdentify.setEnabled(false);
		this.btnIdentify.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_JavaIndexSearch.this.btnIdentifyActionPerformed(evt);
			}
		});
		this.labelResult.setText(" ");
		this.labelStatus.setText("No Error");
		this.labelStatus.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(this.jLabel1)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(this.textID, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(this.btnRegister)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(this.btnIdentify))
								.add(this.labelResult))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.add(this.labelStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(this.jLabel1)
								.add(this.textID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(this.btnRegister)
								.add(this.btnIdentify))
						.add(18, 18, 18)
						.add(this.labelResult)
						.addPreferredGap(LayoutStyle.RELATED, 13, Short.MAX_VALUE)
						.add(this.labelStatus)));

		pack();
	}

	private void btnRegisterActionPerformed(ActionEvent evt) {
		// Read before the capture, so an ID that is not a number stops here.
		int userID = Integer.parseInt(this.textID.getText().trim());
		NBioBSPJNI.FIR_HANDLE hFIR = this.bsp.new FIR_HANDLE();
		NBioBSPJNI.INPUT_FIR inputFIR = this.bsp.new INPUT_FIR();
		NBioBSPJNI.IndexSearch.SAMPLE_INFO sampleInfo = this.engine.new SAMPLE_INFO();
		// inputFIR refers to hFIR, so whatever Capture puts into hFIR is what AddFIR reads.
		inputFIR.SetFIRHandle(hFIR);

		// Cleared first so a failed attempt does not leave the previous result showing.
		this.labelResult.setText(" ");
		// The && skips AddFIR when the capture failed; the result line is filled only when both
		// return NBioAPIERROR_NONE, with the ID and SampleCount the engine wrote into sampleInfo.
		if (this.bsp.Capture(NBioBSPJNI.FIR_PURPOSE.ENROLL, hFIR,
				NBioBSPJNI.USE_DEFAULT_TIMEOUT, null, null) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE
				&& this.engine.AddFIR(inputFIR, userID, sampleInfo) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE)
			this.labelResult.setText("Registered ID: " + sampleInfo.ID
					+ ", SampleCount: " + sampleInfo.SampleCount);
		// Freed whether or not the steps succeeded.
		hFIR.dispose();
		// The status line follows the BSP error flag, separately from the result line above.
		if (!CheckError())
			this.labelStatus.setText("NBioBSP AddFIR success");
	}

	private void btnIdentifyActionPerformed(ActionEvent evt) {
		NBioBSPJNI.FIR_HANDLE hFIR = this.bsp.new FIR_HANDLE();
		NBioBSPJNI.INPUT_FIR inputFIR = this.bsp.new INPUT_FIR();
		NBioBSPJNI.IndexSearch.FP_INFO fpInfo = this.engine.new FP_INFO();
		inputFIR.SetFIRHandle(hFIR);

		this.labelResult.setText(" ");
		// Identify runs only after a successful capture; inputFIR already refers to hFIR.
		if (this.bsp.Capture(hFIR) == NBioBSPJNI.ERROR.NBioAPIERROR_NONE) {
			int nRet = this.engine.Identify(inputFIR,
					NBioBSPJNI.FIR_SECURITY_LEVEL.NORMAL, fpInfo);
			// Success shows the matched ID and IDENTIFY_FAIL shows that no one matched; any other
			// code leaves the result blank and the status line to CheckError.
			if (nRet == NBioBSPJNI.ERROR.NBioAPIERROR_NONE)
				this.labelResult.setText("Identified ID: " + fpInfo.ID);
			else if (nRet == NBioBSPJNI.ERROR.NBioAPIERROR_INDEXSEARCH_IDENTIFY_FAIL)
				this.labelResult.setText("No user matched");
		}
		hFIR.dispose();
		if (!CheckError())
			this.labelStatus.setText("NBioBSP Identify success");
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				NBioAPI_JavaIndexSearch dialog = new NBioAPI_JavaIndexSearch(
						new JFrame(), true);
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Null only after Closing, which uses that to skip a repeat release.
	 */
	private NBioBSPJNI bsp;
	/**
	 * Created from bsp and disposed before it.
	 */
	private NBioBSPJNI.IndexSearch engine;

	private JButton btnIdentify;
	private JButton btnRegister;
	private JLabel jLabel1;
	private JLabel labelResult;
	private JLabel labelStatus;
	private JTextField textID;
}
