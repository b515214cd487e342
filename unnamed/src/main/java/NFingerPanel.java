/*
 * Holds one image and paints it stretched to the panel's current size. DrawImage stores the image
 * and draws it at once through getGraphics, while paintComponent redraws the stored image on every
 * later repaint.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class NFingerPanel extends JPanel {
	Image Image;

	NFingerPanel() {
		this.Image = null;
	}

	public void SetImage(Image _Image) {
		if (this.Image != null) {
			this.Image = null;
		}

		this.Image = _Image;
	}

	public void DrawImage(Image _Image) {
		SetImage(_Image);
		Graphics g = getGraphics();
		if (this.Image != null) {
			Dimension size = getSize();
			g.drawImage(this.Image, 0, 0, size.width, size.height, this);
			g.dispose();
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (this.Image != null) {
			Dimension size = getSize();
			g.drawImage(this.Image, 0, 0, size.width, size.height, this);
		}
	}
}
