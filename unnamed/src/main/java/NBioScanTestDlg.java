import com.mivovex.SDK.BSP.NBioScanJNI;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;

/**
 * Dialog that lists scanners, opens the chosen one and runs the capture, adjust and check finger
 * dialogs on it.
 */
public class NBioScanTestDlg extends JDialog {
	NBioScanJNI Scan;
	private NBioScanJNI.DEVICE_ENUM_INFO deviceEnumInfo;
	/**
	 * 0 means no device is open.
	 */
	private short openedDevice;

	public NBioScanTestDlg(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		// Closing disposes this dialog, which releases the scanner, and ends the process.
		addWindowListener(new NBioScanTestDlgCloseListener(this));
		this.Scan = new NBioScanJNI();
		if (CheckError()) {
			return;
		}
		setTitle("NBioScanTestDlg Scanner version: " + this.Scan.GetVersion());

		this.deviceEnumInfo = this.Scan.new DEVICE_ENUM_INFO();
		this.Scan.EnumerateDevice(this.deviceEnumInfo);
		if (CheckError()) {
			return;
		}
		// Combo index 0 is Auto_Detect and device i is at index i+1.
		this.comboDevice.addItem("Auto_Detect");
		for (int i = 0; i < this.deviceEnumInfo.DeviceCount; i++) {
			this.comboDevice.addItem(this.deviceEnumInfo.DeviceInfo[i].Name + "(ID: "
					+ this.deviceEnumInfo.DeviceInfo[i].Instance + ")");
		}
		this.btnOpen.setEnabled(true);
		this.labelStatus.setText("NBioScan Initialize success");
	}

	/**
	 * Returns true after showing the scanner error code in the status bar; callers stop on true.
	 */
	public boolean CheckError() {
		if (this.Scan.IsErrorOccured()) {
			this.labelStatus.setText("NBioScan Error Occured [" + this.Scan.GetErrorCode() + "]");
			return true;
		}
		return false;
	}

	/**
	 * Closes the device and releases the scanner once; Scan is set to null so a second call only
	 * disposes the window.
	 */
	public void dispose() {
		if (this.Scan != null) {
			this.Scan.CloseDevice(this.openedDevice);
			this.Scan.dispose();
			this.Scan = null;
		}
		super.dispose();
	}

	private void initComponents() {
		this.comboDevice = new JComboBox();
		this.btnOpen = new JButton("OPEN");
		this.btnCapture = new JButton("Capture");
		this.btnAdjust = new JButton("Adjust");
		this.btnCheckFinger = new JButton("Check Finger");
		this.labelStatus = new JLabel("No Error");

		setDefaultCloseOperation(2);

		this.btnOpen.setEnabled(false);
		this.btnCapture.setEnabled(false);
		this.btnAdjust.setEnabled(false);
		this.btnCheckFinger.setEnabled(false);
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioScanTestDlg.this.buttonActionPerformed(evt);
			}
		};
		this.btnOpen.addActionListener(listener);
		this.btnCapture.addActionListener(listener);
		this.btnAdjust.addActionListener(listener);
		this.btnCheckFinger.addActionListener(listener);
		this.labelStatus.setBorder(BorderFactory.createBevelBorder(0));

		// -1 and -2 are GroupLayout DEFAULT_SIZE and PREFERRED_SIZE; 32767 lets a component
		// stretch.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(1)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(1)
								.add(layout.createSequentialGroup()
										.add(this.comboDevice, -2, 234, -2)
										.add(18, 18, 18)
										.add(this.btnOpen, -1, -1, 32767))
								.add(layout.createSequentialGroup()
										.add(this.btnCapture, -1, -1, 32767)
										.addPreferredGap(0)
										.add(this.btnAdjust, -1, -1, 32767)
										.addPreferredGap(0)
										.add(this.btnCheckFinger, -1, -1, 32767)))
						.addContainerGap())
				.add(this.labelStatus, -1, 420, 32767));

		layout.setVerticalGroup(layout.createParallelGroup(1)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(3)
								.add(this.comboDevice, -2, -1, -2)
								.add(this.btnOpen))
						.add(18, 18, 18)
						.add(layout.createParallelGroup(3)
								.add(this.btnCapture, -2, 45, -2)
								.add(this.btnAdjust, -2, 45, -2)
								.add(this.btnCheckFinger, -2, 45, -2))
						.addPreferredGap(0, 18, 32767)
						.add(this.labelStatus)));

		pack();
	}

	private void buttonActionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		Frame owner = (Frame) getOwner();
		if (src == this.btnOpen) {
			OpenDevice();
		} else if (src == this.btnCapture) {
			new CaptureDlg(owner, true, this.Scan).setVisible(true);
		} else if (src == this.btnAdjust) {
			new AdjustDlg(owner, true, this.Scan).setVisible(true);
		} else {
			new CheckFingerDlg(owner, true, this.Scan).setVisible(true);
		}
	}

	private void OpenDevice() {
		// Any previous device is closed before another is opened.
		if (this.openedDevice != 0) {
			this.Scan.CloseDevice(this.openedDevice);
		}
		this.openedDevice = 0;
		int n = this.comboDevice.getSelectedIndex();
		if (n == 0) {
			this.Scan.OpenDevice();
		} else {
			NBioScanJNI.DEVICE_INFO_EX info = this.deviceEnumInfo.DeviceInfo[n - 1];
			this.Scan.OpenDevice(info.NameID, info.Instance);
		}
		if (CheckError()) {
			return;
		}
		// The scanner reports the actual ID, which also covers a device picked by Auto_Detect.
		this.openedDevice = this.Scan.GetOpenedDeviceID();
		this.btnCapture.setEnabled(true);
		this.btnAdjust.setEnabled(true);
		this.btnCheckFinger.setEnabled(true);
		this.labelStatus.setText("NBioScan OpenDevice success");
	}

	public static void main(String[] args) {
		// Builds the dialog on the event thread; a new JFrame serves as the owner.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new NBioScanTestDlg(new JFrame(), true).setVisible(true);
			}
		});
	}

	private JButton btnOpen;
	private JButton btnCapture;
	private JButton btnAdjust;
	private JButton btnCheckFinger;
	private JComboBox comboDevice;
	private JLabel labelStatus;
}
