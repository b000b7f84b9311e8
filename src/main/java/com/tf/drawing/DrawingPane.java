package com.tf.drawing;

import javax.swing.JPanel;

/**
 * The preview pane of the content bean (a panel beside the sheet that previews drawing work); print preview
 * hides it and marks it with the client property "print preview mode".
 */
public class DrawingPane extends JPanel implements PreviewComponent {
}
