// Stand-in, not SWT's own class: SWT 3.132 dropped TableTreeItem, and JFace 3.2.1 (StructuredViewer's
// colour and font collectors) still links against it. A row of the TableTree stand-in's Table.
package org.eclipse.swt.custom;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TableItem;

public class TableTreeItem extends Item {
	final TableItem item;

	public TableTreeItem(TableTree parent, int style) {
		super(parent, style);
		item = new TableItem(parent.table, style);
		item.setData(this);
	}

	public void setBackground(Color color) {
		item.setBackground(color);
	}

	public void setForeground(Color color) {
		item.setForeground(color);
	}

	public void setFont(Font font) {
		item.setFont(font);
	}
}
