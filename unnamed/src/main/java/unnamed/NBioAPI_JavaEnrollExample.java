/*
 * A frame that captures one enroll sample per finger from ten finger buttons, merges the captured
 * samples into one enrollment template, and verifies a new capture against that template. The
 * constructor places the widgets at absolute bounds, wires the handlers and opens the default
 * device, and one NBioBSPJNI instance in m_bsp serves all calls. Samples are kept in m_CaptureFIRs
 * by button position and the template in m_EnrollFIR; the frame owns each handle and disposes it
 * when it is replaced. Open, capture, template and match calls are checked with CheckError, which
 * shows the error code and stops the handler.
 */
package unnamed;

import com.mivovex.SDK.BSP.NBioBSPJNI;
import com.mivovex.SDK.BSP.NBioBSPJNI.FIR_HANDLE;
import com.mivovex.SDK.BSP.NBioBSPJNI.WINDOW_OPTION;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NBioAPI_JavaEnrollExample extends JFrame
{
	/**
	 * JFrame is Serializable, so a fixed serialVersionUID keeps this frame's serialized form
	 * compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	private final static int         FRAME_WIDTH                   = 430;
	private final static int         FRAME_HEIGHT                  = 500;
	private final static int         CONTROL_START_POS_X           = 20;
	private final static int         CONTROL_START_POS_Y           = 30;
	private final static int         CAPTURE_BUTTON_SIZE_WIDTH     = 65;
	private final static int         CAPTURE_BUTTON_SIZE_HEIGHT    = 25;
	/**
	 * Buttons are 65x25 and columns step by 70 px. Finger i lands at x = 20 + (i % 5) * 70 and y =
	 * 30 + (i / 5) * 35, so L2 (i = 6) is placed at (90, 65).
	 */
	private final static int         CONTROL_INCREASE_POS_X        = 70;
	private NBioBSPJNI               m_bsp;
	private WINDOW_OPTION            m_bspWindowOption;
	/**
	 * Slot i holds the sample for the finger button at position i, in R5 to L5 order; null means
	 * that finger has not been captured.
	 */
	private FIR_HANDLE[][]           m_CaptureFIRs;
	/**
	 * Template from the last successful Create Enroll FIR. It is disposed when a new template
	 * replaces it.
	 */
	private FIR_HANDLE               m_EnrollFIR;

	private JPanel                   m_panCaptureFinger;
	private JButton                  m_btnFingerR5;
	private JButton                  m_btnFingerR4;
	private JButton                  m_btnFingerR3;
	private JButton                  m_btnFingerR2;
	private JButton                  m_btnFingerR1;
	private JButton                  m_btnFingerL1;
	private JButton                  m_btnFingerL2;
	private JButton                  m_btnFingerL3;
	private JButton                  m_btnFingerL4;
	private JButton                  m_btnFingerL5;
	private Canvas                   m_FPWindow;
	private JPanel                   m_panProcess;
	private JButton                  m_btnCreateEnrollFIR;
	private JButton                  m_btnVerify;
	private JLabel                  m_labelResult;

	public NBioAPI_JavaEnrollExample()
	{
	    // The cast selects the JFrame(GraphicsConfiguration) constructor, because a bare null
	    // would match both it and JFrame(String). A null configuration means the default screen's
	    // configuration is used.
	    super((GraphicsConfiguration) null);
	    setTitle("NBioAPI_JavaEnrollExample");
	    setSize(FRAME_WIDTH, FRAME_HEIGHT);
	    setResizable(false);
	    JPanel content = (JPanel) getContentPane();
	    // Null layout: AddComponent places every child with setBounds in absolute pixels, which
	    // suits the fixed, non-resizable frame.
	    content.setLayout(null);

	    this.m_panCaptureFinger = new JPanel(null);
	    this.m_panCaptureFinger.setBorder(BorderFactory.createTitledBorder("Capture Finger"));
	    AddComponent(content, this.m_panCaptureFinger, 10, 10, 395, 105);
	    this.m_btnFingerR5 = new JButton("R5");
	    this.m_btnFingerR4 = new JButton("R4");
	    this.m_btnFingerR3 = new JButton("R3");
	    this.m_btnFingerR2 = new JButton("R2");
	    this.m_btnFingerR1 = new JButton("R1");
	    this.m_btnFingerL1 = new JButton("L1");
	    this.m_btnFingerL2 = new JButton("L2");
	    this.m_btnFingerL3 = new JButton("L3");
	    this.m_btnFingerL4 = new JButton("L4");
	    this.m_btnFingerL5 = new JButton("L5");
	    // This order is also the panel's component order, which SetEventHandler maps to slots 0 to
	    // 9.
	    JButton[] fingers = { this.m_btnFingerR5, this.m_btnFingerR4, this.m_btnFingerR3, this.m_btnFingerR2,
	            this.m_btnFingerR1, this.m_btnFingerL1, this.m_btnFingerL2, this.m_btnFingerL3,
	            this.m_btnFingerL4, this.m_btnFingerL5 };
	    // Right hand in the first row, left hand in the second.
	    for (int i = 0; i < fingers.length; i++)
	        AddComponent(this.m_panCaptureFinger, fingers[i], CONTROL_START_POS_X + (i % 5) * CONTROL_INCREASE_POS_X,
	                CONTROL_START_POS_Y + (i / 5) * (CAPTURE_BUTTON_SIZE_HEIGHT + 10),
	                CAPTURE_BUTTON_SIZE_WIDTH, CAPTURE_BUTTON_SIZE_HEIGHT);

	    this.m_FPWindow = new Canvas();
	    AddComponent(content, this.m_FPWindow, 20, 125, 150, 200);

	    this.m_panProcess = new JPanel(null);
	    this.m_panProcess.setBorder(BorderFactory.createTitledBorder("Process"));
	    AddComponent(content, this.m_panProcess, 180, 125, 225, 200);
	    this.m_btnCreateEnrollFIR = new JButton("Create Enroll FIR");
	    AddComponent(this.m_panProcess, this.m_btnCreateEnrollFIR, 20, 30, 185, 25);
	    // Verify needs an enrolled template, so it is enabled once one is created.
	    this.m_btnVerify = new JButton("Verify");
	    this.m_btnVerify.setEnabled(false);
	    AddComponent(this.m_panProcess, this.m_btnVerify, 20, 65, 185, 25);
	    this.m_labelResult = new JLabel();
	    AddComponent(this.m_panProcess, this.m_labelResult, 20, 100, 195, 25);
	    SetEventHandler();

	    this.m_bsp = new NBioBSPJNI();
	    // The same option object, holding the canvas, is passed to every Capture call.
	    this.m_bspWindowOption = this.m_bsp.new WINDOW_OPTION();
	    this.m_bspWindowOption.WindowStyle = NBioBSPJNI.WINDOW_STYLE.INVISIBLE;
	    this.m_bspWindowOption.FingerWnd = this.m_FPWindow;
	    // One captured sample for each of the ten fingers.
	    this.m_CaptureFIRs = new FIR_HANDLE[10][1];
	    // The device is opened once here; no handler opens or closes it again.
	    this.m_bsp.OpenDevice();
	    if (!CheckError())
	        this.m_labelResult.setText("Device open success");
	 }
    /**
     * Releases the BSP if the frame is garbage-collected. The window-closing handler releases it
     * first and then exits.
     */
    @Override
    protected void finalize() throws Throwable
    {
       this.m_bsp.dispose();
       super.finalize();
    }

	private void AddComponent(JPanel panel, Component component, int x, int y, int width, int height)
	{
	    panel.add(component);
	    component.setBounds(x, y, width, height);
	}

    /**
     * The finger panel must hold exactly the ten buttons, in the order they were added. Any other
     * component placed there first would shift the indexes or fail the JButton cast.
     */
    private  void SetEventHandler()
	{
	    // The finger buttons are the panel's components, R5 to L5 in order.
	    Component[] fingers = this.m_panCaptureFinger.getComponents();
	    for (int i = 0; i < fingers.length; i++)
	    {
	        // Copy of i for the lambda, which needs a final variable, so each button passes its
	        // own position.
	        final int index = i;
	        ((JButton) fingers[i]).addActionListener(e -> CaptureFinger(index));
	    }
	    this.m_btnCreateEnrollFIR.addActionListener(this::OnCreateEnrollFIR);
	    this.m_btnVerify.addActionListener(this::OnBtnVerify);
	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	            NBioAPI_JavaEnrollExample.this.m_bsp.dispose();
	            System.exit(0);
	        }
	    });
	}
	/**
	 * Takes an enroll-purpose sample for one finger slot. The slot's old handle is freed only
	 * after the new capture succeeds, so a failed capture keeps the previous sample.
	 */
	private void CaptureFinger(int index)
	{
	    FIR_HANDLE hFIR = this.m_bsp.new FIR_HANDLE();
	    this.m_bsp.Capture(NBioBSPJNI.FIR_PURPOSE.ENROLL, hFIR, NBioBSPJNI.USE_DEFAULT_TIMEOUT, null, this.m_bspWindowOption);
	    if (CheckError())
	        return;
	    if (this.m_CaptureFIRs[index][0] != null)
	        this.m_CaptureFIRs[index][0].dispose();
	    this.m_CaptureFIRs[index][0] = hFIR;
	    this.m_labelResult.setText("Capture success");
	}
	/**
	 * Merges every captured finger into one template. For example, with R5 and L1 captured:
	 * CreateTemplate(R5, none) gives h1, then CreateTemplate(L1, h1) gives h2, and h1 is disposed.
	 */
	private void OnCreateEnrollFIR(ActionEvent ae)
	{
	    // Each captured finger is added to the template made so far (none for the first).
	    FIR_HANDLE hStored = null;
	    for (FIR_HANDLE[] finger : this.m_CaptureFIRs)
	    {
	        if (finger[0] == null)
	            continue;
	        NBioBSPJNI.INPUT_FIR inputCaptured = this.m_bsp.new INPUT_FIR();
	        inputCaptured.SetFIRHandle(finger[0]);
	        NBioBSPJNI.INPUT_FIR inputStored = null;
	        if (hStored != null)
	        {
	            inputStored = this.m_bsp.new INPUT_FIR();
	            inputStored.SetFIRHandle(hStored);
	        }
	        FIR_HANDLE hNew = this.m_bsp.new FIR_HANDLE();
	        this.m_bsp.CreateTemplate(inputCaptured, inputStored, hNew, null);
	        // The previous partial template is freed whether or not this step failed. On failure,
	        // m_EnrollFIR keeps the last complete template.
	        if (hStored != null)
	            hStored.dispose();
	        if (CheckError())
	            return;
	        hStored = hNew;
	    }
	    // No slot was filled, so the existing template and the Verify button are left as they
	    // were.
	    if (hStored == null)
	    {
	        this.m_labelResult.setText("No finger was captured");
	        return;
	    }
	    if (this.m_EnrollFIR != null)
	        this.m_EnrollFIR.dispose();
	    this.m_EnrollFIR = hStored;
	    this.m_btnVerify.setEnabled(true);
	    this.m_labelResult.setText("Finger count : " + GetFingerCount());
	}
	/**
	 * Reachable only after a template exists, since OnCreateEnrollFIR is what enables Verify.
	 */
	private void OnBtnVerify(ActionEvent ae)
	{
	    FIR_HANDLE hFIR = this.m_bsp.new FIR_HANDLE();
	    this.m_bsp.Capture(NBioBSPJNI.FIR_PURPOSE.VERIFY, hFIR, NBioBSPJNI.USE_DEFAULT_TIMEOUT, null, this.m_bspWindowOption);
	    if (CheckError())
	        return;
	    NBioBSPJNI.INPUT_FIR inputCaptured = this.m_bsp.new INPUT_FIR();
	    inputCaptured.SetFIRHandle(hFIR);
	    NBioBSPJNI.INPUT_FIR inputEnrolled = this.m_bsp.new INPUT_FIR();
	    inputEnrolled.SetFIRHandle(this.m_EnrollFIR);
	    Boolean bResult = new Boolean(false);
	    this.m_bsp.VerifyMatch(inputCaptured, inputEnrolled, bResult, null);
	    // The verify capture is freed right after matching and before the error check, so it is
	    // released on both outcomes.
	    hFIR.dispose();
	    if (CheckError())
	        return;
	    this.m_labelResult.setText(bResult.booleanValue() ? "Verify success" : "Verify failed");
	}


	//Get Finger count of enrolled template
	private byte GetFingerCount()
	{
		// The template holds one finger for each captured one that went into it.
		byte count = 0;
		for (FIR_HANDLE[] finger : this.m_CaptureFIRs)
			if (finger[0] != null)
				count++;
		// At most ten slots are counted, so the byte cannot overflow.
		return count;
	}

    /**
     * Returns true, after showing the BSP error code in the result label, when the last BSP call
     * failed.
     */
    public Boolean CheckError()
    {
        if (this.m_bsp.IsErrorOccured())
        {
            this.m_labelResult.setText("NBioBSP Error Occured [" + this.m_bsp.GetErrorCode() + "]");
            return true;
        }
        return false;
    }

	public static void main(String[] args)
    {
		// The constructor opens the device before the frame is shown.
		new NBioAPI_JavaEnrollExample().setVisible(true);
	}
}
