/**
 * Worker thread whose run executes NBioAPI_CheckFinger's polling loop.
 */
class CheckFingerThread extends Thread {
	NBioAPI_CheckFinger Parent;

	public CheckFingerThread(NBioAPI_CheckFinger objParent) {
		this.Parent = objParent;
	}

	public void run() {
		this.Parent.CheckFinger();
	}
}
