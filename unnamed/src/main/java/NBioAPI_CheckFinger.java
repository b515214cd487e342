/*
 * Runs a dialog that drives an NBioBSPJNI fingerprint device through three gated steps. The
 * constructor initializes the SDK and lists devices, OPEN opens the chosen device, and Start
 * launches a CheckFingerThread that polls for a finger and updates a label. Each step enables the
 * next button only when CheckError finds no SDK error, and CheckError also reports errors in the
 * status bar. The event thread and the worker share bRunCheckFinger: Stop and Closing clear it and
 * join the thread before the device is touched again. Closing the window stops polling, closes the
 * device, frees the SDK and exits the process.
 */
import com.mivovex.SDK.BSP.NBioBSPJNI;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class NBioAPI_CheckFinger extends JDialog {
	/**
	 * Filled by SetDeviceList; combo entry i+1 corresponds to DeviceInfo[i] because entry 0 is
	 * Auto_Detect.
	 */
	private NBioBSPJNI.DEVICE_ENUM_INFO deviceEnumInfo;

	/**
	 * NONE while no device is open; after a successful open it holds GetOpenedDeviceID, which
	 * btnOpen and dispose pass to CloseDevice.
	 */
	private short openedDevice;

	/**
	 * Volatile because the event thread writes it while the worker's loop rereads it on every
	 * pass.
	 */
	private volatile boolean bRunCheckFinger;

	/**
	 * Worker from the latest Start; Stop and Closing join it.
	 */
	private CheckFingerThread CheckThread;

	/**
	 * Components are built first because CheckError and SetDeviceList write to labelStatus and
	 * btnOpen; each early return leaves OPEN disabled, as initComponents set it.
	 */
	public NBioAPI_CheckFinger(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The worker is stopped and the SDK released before the process exits.
				NBioAPI_CheckFinger.this.Closing();
				System.exit(0);
			}
		});
		this.bsp = new NBioBSPJNI();

		// An SDK initialization failure leaves only the error code in the status bar and every
		// button disabled.
		if (CheckError()) {
			return;
		}
		setTitle("NBioAPI_CheckFinger BSP version: " + this.bsp.GetVersion());

		if (!SetDeviceList()) {
			return;
		}
		this.btnOpen.setEnabled(true);
		this.labelStatus.setText("NBioBSP Initialize success");
	}

	/**
	 * Reports any pending SDK error in the status bar; callers check it after each SDK call and
	 * stop that step when it returns true.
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
	 * Closes the recorded device and frees the SDK; bsp is nulled so a second call does nothing.
	 */
	public void dispose() {
		if (this.bsp != null) {
			this.bsp.CloseDevice(this.openedDevice);
			this.bsp.dispose();
			this.bsp = null;
		}
	}

	/**
	 * The join comes before dispose so the worker never calls bsp after it has been freed and
	 * nulled.
	 */
	public void Closing() {
		if (this.bRunCheckFinger) {
			this.bRunCheckFinger = false;
			try {
				this.CheckThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		dispose();
	}

	/**
	 * Returns false, disabling OPEN, on an SDK error or when no device is found. With two devices
	 * the combo holds three entries: Auto_Detect, then each name with its instance ID.
	 */
	private boolean SetDeviceList() {
		int n = 0;
		this.deviceEnumInfo = this.bsp.new DEVICE_ENUM_INFO();
		this.bsp.EnumerateDevice(this.deviceEnumInfo);

		if (CheckError()) {
			this.btnOpen.setEnabled(false);
			return false;
		}
		n = this.deviceEnumInfo.DeviceCount;
		if (n == 0) {
			this.labelStatus.setText("Can not find Device!!");
			this.btnOpen.setEnabled(false);
			return false;
		}

		String szValue = "Auto_Detect";
		this.comboDevice.addItem(szValue);
		for (int i = 0; i < n; i++) {
			szValue = this.deviceEnumInfo.DeviceInfo[i].Name + "(ID: "
					+ this.deviceEnumInfo.DeviceInfo[i].Instance + ")";
			this.comboDevice.addItem(szValue);
		}
		this.comboDevice.setSelectedIndex(0);
		this.btnOpen.setEnabled(true);
		// Cleared so the first OPEN closes no device.
		this.openedDevice = NBioBSPJNI.DEVICE_ID.NONE;
		return true;
	}

	/**
	 * Runs on the worker thread. On an SDK error the loop breaks and leaves bRunCheckFinger and
	 * the buttons as they are, so a later Stop joins a thread that has already finished.
	 */
	public void CheckFinger() {
		while (this.bRunCheckFinger) {
			// A fresh Boolean is passed on each pass and read back after the SDK call.
			Boolean bExistFinger = new Boolean(false);

			this.bsp.CheckFinger(bExistFinger);
			if (CheckError()) {
				break;
			}
			if (bExistFinger.booleanValue()) {
				this.labelFinger.setText("======>> Finger Exist !! <<======");
			} else
				this.labelFinger.setText("________ Finger not Exist _______");
		}
	}

	private void initComponents() {
		this.jPanel2 = new JPanel();
		this.jLabel7 = new JLabel();
		this.comboDevice = new JComboBox();
		this.btnOpen = new JButton();
		this.jPanel1 = new JPanel();
		this.btnStartCheckFinger = new JButton();
		this.btnStopCheckFinger = new JButton();
		this.labelFinger = new JLabel();
		this.labelStatus = new JLabel();

		// The windowClosing listener added in the constructor ends the process during the close,
		// before this dispose action matters.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.jPanel2.setBorder(BorderFactory
				.createTitledBorder("Device functions"));

		this.jLabel7.setText("Device");
		this.btnOpen.setText("OPEN");
		// Stays disabled until the SDK has initialized and at least one device is found.
		this.btnOpen.setEnabled(false);

		this.btnOpen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_CheckFinger.this.btnOpenActionPerformed(evt);
			}
		});
		GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);

		jPanel2Layout
				.setHorizontalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(this.jLabel7)
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(this.comboDevice, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(this.btnOpen, GroupLayout.PREFERRED_SIZE, 166, GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));

		jPanel2Layout
				.setVerticalGroup(jPanel2Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel2Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel2Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(this.jLabel7)
										.add(this.comboDevice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(this.btnOpen))
								.addContainerGap(31, Short.MAX_VALUE)));

		this.jPanel1.setBorder(BorderFactory
				.createTitledBorder("CheckFinger functions"));

		this.btnStartCheckFinger.setText("Start CheckFinger");
		// Enabled only after a device opens successfully.
		this.btnStartCheckFinger.setEnabled(false);

		this.btnStartCheckFinger.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_CheckFinger.this.btnStartCheckFingerActionPerformed(evt);
			}
		});
		this.btnStopCheckFinger.setText("Stop CheckFinger");
		// Enabled only while a worker is polling.
		this.btnStopCheckFinger.setEnabled(false);

		this.btnStopCheckFinger.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				NBioAPI_CheckFinger.this.btnStopCheckFingerActionPerformed(evt);
			}
		});
		this.labelFinger.setHorizontalAlignment(SwingConstants.CENTER);
		this.labelFinger.setText("________ Finger not Exist _______");

		GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);

		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel1Layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(this.labelFinger, GroupLayout.PREFERRED_SIZE, 468, GroupLayout.PREFERRED_SIZE)
										.add(jPanel1Layout
												.createSequentialGroup()
												.add(this.btnStartCheckFinger,
														GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED, 54, Short.MAX_VALUE)
												.add(this.btnStopCheckFinger,
														GroupLayout.PREFERRED_SIZE, 207, GroupLayout.PREFERRED_SIZE)))
								.addContainerGap()));

		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel1Layout
										.createParallelGroup(GroupLayout.BASELINE)
										.add(this.btnStartCheckFinger)
										.add(this.btnStopCheckFinger))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(this.labelFinger)
								.addContainerGap(13, Short.MAX_VALUE)));

		this.labelStatus.setText("No Error");

		this.labelStatus.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(GroupLayout.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(GroupLayout.LEADING, this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(GroupLayout.LEADING, this.jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap()).add(this.labelStatus, GroupLayout.DEFAULT_SIZE,
						526, Short.MAX_VALUE));

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(this.jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, 13, Short.MAX_VALUE)
						.add(this.labelStatus)));

		this.jPanel1.getAccessibleContext().setAccessibleName("CheckFinger");

		pack();
	}

	/**
	 * Any running check is stopped, and any previous device closed, before the new device is
	 * opened.
	 */
	private void btnOpenActionPerformed(ActionEvent evt) {
		this.labelStatus.setText("NBioBSP OpenDevice start");

		// A running check is stopped and joined first, so no worker polls the device being closed.
		if (this.bRunCheckFinger) {
			btnStopCheckFingerActionPerformed(evt);
		}
		if (this.openedDevice != NBioBSPJNI.DEVICE_ID.NONE) {
			this.bsp.CloseDevice(this.openedDevice);
		}
		// Reset before opening, so a failed open leaves no stale ID for dispose or the next OPEN
		// to close.
		this.openedDevice = NBioBSPJNI.DEVICE_ID.NONE;
		int nSelectedIndex = this.comboDevice.getSelectedIndex();
		// Entry 0 lets the SDK pick a device itself.
		if (nSelectedIndex == 0)
			this.bsp.OpenDevice();
		else {
			// Shifts past Auto_Detect; for example, combo entry 2 opens DeviceInfo[1].
			nSelectedIndex--;
			this.bsp.OpenDevice(
					this.deviceEnumInfo.DeviceInfo[nSelectedIndex].NameID,
					this.deviceEnumInfo.DeviceInfo[nSelectedIndex].Instance);
		}

		if (CheckError()) {
			return;
		}

		this.openedDevice = this.bsp.GetOpenedDeviceID();
		// Start is enabled only after a successful open, so the worker never polls without a
		// device.
		this.btnStartCheckFinger.setEnabled(true);
		this.labelStatus.setText("NBioBSP OpenDevice success");
	}

	/**
	 * The flag is set before the thread starts; otherwise the loop's first check could end it at
	 * once.
	 */
	private void btnStartCheckFingerActionPerformed(ActionEvent evt) {
		this.btnStartCheckFinger.setEnabled(false);
		this.btnStopCheckFinger.setEnabled(true);
		this.bRunCheckFinger = true;
		this.CheckThread = new CheckFingerThread(this);
		this.CheckThread.start();
	}

	/**
	 * The join runs on the event thread and blocks it until the worker finishes its current SDK
	 * call and leaves the loop.
	 */
	private void btnStopCheckFingerActionPerformed(ActionEvent evt) {
		this.bRunCheckFinger = false;
		try {
			this.CheckThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.btnStartCheckFinger.setEnabled(true);
		this.btnStopCheckFinger.setEnabled(false);
	}

	public static void main(String[] args) {
		// The dialog is built on the event dispatch thread with a new frame as its owner; being
		// modal, setVisible blocks until it closes.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				NBioAPI_CheckFinger dialog = new NBioAPI_CheckFinger(
						new JFrame(), true);
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * Null after dispose, which makes that method run only once.
	 */
	private NBioBSPJNI bsp;

	private JButton btnOpen;
	private JButton btnStartCheckFinger;
	private JButton btnStopCheckFinger;
	private JComboBox comboDevice;
	private JLabel jLabel7;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JLabel labelStatus;
	private JLabel labelFinger;
}
