// Stand-in, not SWT's own class: SWT 3.132 dropped TableTree, and JFace 3.2.1 (OpenStrategy,
// ColorCellEditor) still links against it. It holds a plain Table and only the members JFace calls.
package org.eclipse.swt.custom;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class TableTree extends Composite {
	final Table table;

	public TableTree(Composite parent, int style) {
		super(parent, 0);
		setLayout(new FillLayout());
		table = new Table(this, style);
	}

	public int getItemHeight() {
		return table.getItemHeight();
	}

	public TableTreeItem getItem(Point point) {
		TableItem item = table.getItem(point);
		return item == null ? null : (TableTreeItem) item.getData();
	}

	public void setSelection(TableTreeItem[] items) {
		TableItem[] tableItems = new TableItem[items.length];
		for (int i = 0; i < items.length; i++) {
			tableItems[i] = items[i].item;
		}
		table.setSelection(tableItems);
	}
}
