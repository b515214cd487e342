/*
 * Lists the scanners NBioScanJNI finds, opens the one picked in the combo box, and launches the
 * capture, adjust and check-finger dialogs with the shared Scan object. The constructor creates
 * Scan, enumerates devices into deviceEnumInfo and fills the combo, enabling only OPEN; the other
 * three buttons are enabled once a device has opened. openedDevice remembers what is open, so a
 * later OPEN closes it first and dispose closes it at the end. All four buttons share one listener
 * that dispatches on the event source.
 */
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
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog that lists scanners, opens the chosen one and runs the capture, adjust and check finger
 * dialogs on it.
 */
public class NBioScanTestDlg extends JDialog {
	/**
	 * Passed to each child dialog; null after dispose.
	 */
	NBioScanJNI Scan;
	/**
	 * Filled once by the constructor; its order matches the combo after the Auto_Detect entry.
	 */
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
		// An enumeration error leaves OPEN disabled and the combo empty.
		this.Scan.EnumerateDevice(this.deviceEnumInfo);
		if (CheckError()) {
			return;
		}
		// Combo index 0 is Auto_Detect and device i is at index i+1.
		this.comboDevice.addItem("Auto_Detect");
		// With DeviceCount 0 only Auto_Detect is listed.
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

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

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
		this.labelStatus.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(this.comboDevice, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
										.add(18, 18, 18)
										.add(this.btnOpen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.add(layout.createSequentialGroup()
										.add(this.btnCapture, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(this.btnAdjust, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(this.btnCheckFinger, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addContainerGap())
				.add(this.labelStatus, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(this.comboDevice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(this.btnOpen))
						.add(18, 18, 18)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(this.btnCapture, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
								.add(this.btnAdjust, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
								.add(this.btnCheckFinger, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.RELATED, 18, Short.MAX_VALUE)
						.add(this.labelStatus)));

		pack();
	}

	private void buttonActionPerformed(ActionEvent evt) {
		Object src = evt.getSource();
		// The owner is the frame given to the constructor; the child dialogs are modal on it, so
		// setVisible blocks until each one closes and only one uses Scan at a time.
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
		if (this.openedDevice != NBioScanJNI.DEVICE_ID.NONE) {
			this.Scan.CloseDevice(this.openedDevice);
		}
		// Reset before opening, so a failed open leaves no device recorded.
		this.openedDevice = NBioScanJNI.DEVICE_ID.NONE;
		// Never -1 here: OPEN is enabled only after Auto_Detect was added, and a JComboBox selects
		// its first added item.
		int n = this.comboDevice.getSelectedIndex();
		// Index 0 lets the scanner choose; index n maps to DeviceInfo[n - 1], so index 2 opens the
		// second enumerated device by its NameID and Instance.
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
