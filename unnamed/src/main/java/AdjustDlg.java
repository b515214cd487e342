/*
 * Pressing Start clears StopThread and starts the single AdjustThread, whose RunAdjust calls
 * AdjustDevice again and again with one option object. That option's callback draws each raw image
 * and writes the brightness to the label. The loop ends when AdjustDevice reports an error or when
 * AdjustDlgCloseListener sets StopThread; the listener then joins the thread before the dialog is
 * disposed.
 */
import com.mivovex.SDK.BSP.NBioScanJNI;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;

/**
 * Dialog that adjusts the scanner on a worker thread, showing the live image and its brightness,
 * until the dialog is closed.
 */
public class AdjustDlg extends JDialog {
	NBioScanJNI Scan;
	/**
	 * Made with the dialog and started by Start; AdjustDlgCloseListener joins it on close, which
	 * returns at once if it was never started.
	 */
	AdjustThread AT;
	/**
	 * True means idle or stop requested; the worker loops while it is false.
	 */
	volatile boolean StopThread;

	public class AdjustThread extends Thread {
		public void run() {
			AdjustDlg.this.RunAdjust();
		}
	}

	public AdjustDlg(Frame parent, boolean modal, NBioScanJNI _Scan) {
		super(parent, modal);
		initComponents();

		this.Scan = _Scan;
		this.StopThread = true;
		// The thread is made only once and a Thread cannot be started twice, so Start works once;
		// the button stays disabled afterwards.
		this.AT = new AdjustThread();
		// Closing raises StopThread and waits for the worker before the dialog is disposed.
		addWindowListener(new AdjustDlgCloseListener(this));
	}

	private void initComponents() {
		this.panelImage = new NFingerPanel();
		this.labelBrightness = new JLabel("Press Start to adjust the device.");
		this.btnStart = new JButton("Start");

		// JDialog passes the closing event to its listeners before it disposes, so
		// AdjustDlgCloseListener stops the worker first.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setTitle("Adjust");

		this.panelImage.setBorder(BorderFactory.createEtchedBorder());
		this.btnStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				AdjustDlg.this.btnStartActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(this.panelImage, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
								.add(this.labelBrightness, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(this.btnStart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(this.panelImage, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
						.add(18, 18, 18)
						.add(this.labelBrightness)
						.add(18, 18, 18)
						.add(this.btnStart, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));

		pack();
	}

	/**
	 * Shows the image and brightness of one adjust pass; returns false only on a scanner error,
	 * which ends the loop.
	 */
	public boolean Adjust(NBioScanJNI.ADJUST_OPTION option) {
		// The return value is not used; the result is read back through IsErrorOccured and
		// GetErrorCode instead.
		this.Scan.AdjustDevice(option);
		if (this.Scan.IsErrorOccured()) {
			this.labelBrightness.setText("AdjustDevice Error: " + this.Scan.GetErrorCode());
			return false;
		}
		return true;
	}

	public void RunAdjust() {
		// One option object is reused for every pass of the loop.
		NBioScanJNI.ADJUST_OPTION option = this.Scan.new ADJUST_OPTION();
		option.IA = new NBioScanJNI.IAdjusted() {
			public int OnAdjusted(NBioScanJNI.AdjustData data) {
				// A pass with no image updates only the brightness label.
				if (data.RawImage != null) {
					AdjustDlg.this.panelImage.DrawImage(data.RawImage);
				}
				AdjustDlg.this.labelBrightness.setText("Brightness: " + data.Brightness);
				return 0;
			}
		};
		// The flag is checked before each pass, so a stop takes effect only after the current
		// AdjustDevice call returns.
		while ((!this.StopThread) && (Adjust(option))) {
		}
	}

	private void btnStartActionPerformed(ActionEvent evt) {
		// StopThread must be false before start, or the loop exits at once.
		this.StopThread = false;
		this.btnStart.setEnabled(false);
		this.AT.start();
	}

	private JButton btnStart;
	private JLabel labelBrightness;
	private NFingerPanel panelImage;
}
