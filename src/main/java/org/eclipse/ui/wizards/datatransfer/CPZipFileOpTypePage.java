/*
 * Reuses the workbench archive export page but runs the export through a CPZipFileOp. When the
 * page is built from a model, getDialogSettings fills the stored destination history and option
 * flags from that model, so values read from these settings reflect it. finish then builds a new
 * CPZipFileOp from the checked resources and the destination, copying over unknown resources and
 * the stored overwrite flag. Several inherited checks are overridden to pass, and the destination
 * combo is captured so a destination ending in "}" is returned as typed.
 */
package org.eclipse.ui.wizards.datatransfer;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.internal.wizards.datatransfer.WizardArchiveFileResourceExportPage1;

public class CPZipFileOpTypePage extends WizardArchiveFileResourceExportPage1 {

	public static final String PAGE_NAME = "CPZipFileOpTypePage";
	private static final String STORE_DESTINATION_NAMES_ID = "WizardZipFileResourceExportPage1.STORE_DESTINATION_NAMES_ID";//$NON-NLS-1$
	private static final String STORE_OVERWRITE_EXISTING_FILE_ID = "WizardZipFileResourceExportPage1.STORE_OVERWRITE_EXISTING_FILE_ID";//$NON-NLS-1$
	private static final String STORE_CREATE_STRUCTURE_ID = "WizardZipFileResourceExportPage1.STORE_CREATE_STRUCTURE_ID";//$NON-NLS-1$
	private static final String STORE_COMPRESS_CONTENTS_ID = "WizardZipFileResourceExportPage1.STORE_COMPRESS_CONTENTS_ID";//$NON-NLS-1$

	private final CPZipFileOp _model;
	private Combo _destinationField;

	public CPZipFileOpTypePage(final CPZipFileOp model) {
		super(new StructuredSelection(model.getResourcesToExport()));
		_model = model;
	}

	public CPZipFileOpTypePage(final IStructuredSelection selection) {
		super(selection);
		_model = null;
	}

	@Override
	protected IDialogSettings getDialogSettings() {
		IDialogSettings dialogSettings = super.getDialogSettings();
		// Without a model, the superclass settings are returned unchanged.
		if (_model == null) {
			return dialogSettings;
		}
		// If no settings are available, a new section named after the page gives the puts below a
		// target.
		if (dialogSettings == null) {
			dialogSettings = new DialogSettings(PAGE_NAME);
		}

		// Always save MRU
		String[] directoryNames = dialogSettings
				.getArray(STORE_DESTINATION_NAMES_ID);
		// The model's destination is put first in the history, which is capped at
		// COMBO_HISTORY_LENGTH entries.
		directoryNames = CPOpUtils.createArrayWithFirst(directoryNames, _model.getDestinationFilename(), COMBO_HISTORY_LENGTH);

		dialogSettings.put(STORE_DESTINATION_NAMES_ID, directoryNames);

		dialogSettings.put(STORE_OVERWRITE_EXISTING_FILE_ID, _model.getOverwriteFile());
		dialogSettings.put(STORE_CREATE_STRUCTURE_ID, _model.getCreateLeadupStructure());
		dialogSettings.put(STORE_COMPRESS_CONTENTS_ID, _model.getUseCompression());

		return dialogSettings;
	}

	@Override
	protected boolean ensureTargetIsValid() {
		return true;
	}

	@Override
	protected boolean ensureDirectoryExists(final File directory) {
		return true;
	}

	@Override
	protected boolean ensureResourcesLocal(final List resources) {
		return true;
	}

	@Override
	protected String getConflictingContainerNameFor(final String targetDirectory) {
		// Returning null reports that there is no conflicting container.
		return null;
	}

	@Override
	public boolean finish() {
		// The superclass finish would first export through a plain ArchiveFileExportOperation, so only
		// its checks and saved values are taken here, and the export runs once, through CPZipFileOp.
		if (!ensureTargetIsValid()) {
			return false;
		}
		saveDirtyEditors();
		saveWidgetValues();
		// What is exported comes from the page's checked resources and its destination value, not
		// from _model.
		final CPZipFileOp model = new CPZipFileOp(null, getWhiteCheckedResources(), getDestinationValue());
		if (_model != null) {
			model.setUnknownResources(_model.getUnknownResources());
		}
		// Reads the flag from the wizard's own settings, bypassing the override above that fills
		// them from the model.
		final IDialogSettings settings = super.getDialogSettings();
		if (settings != null) {
			model.setOverwriteFile(settings.getBoolean(STORE_OVERWRITE_EXISTING_FILE_ID));
		}
		return executeExportOperation(model);
	}

	@Override
	protected void createDestinationGroup(final Composite parent) {
		super.createDestinationGroup(parent);
		Control[] children = parent.getChildren();
		// Depends on child order: the destination group is the second-to-last child of parent
		// after the superclass builds it, and the combo is the second-to-last child within that
		// group, so a different layout makes these casts fail.
		final Composite destinationSelectionGroup = (Composite) children[children.length - 2];
		children = destinationSelectionGroup.getChildren();
		_destinationField = (Combo) children[children.length - 2];
	}

	@Override
	protected String getDestinationValue() {
		if (_destinationField != null) {
			final String destinationText = _destinationField.getText().trim();
			// A text ending in "}" is returned as typed. Any other text, or a combo not yet
			// captured, falls back to the superclass value.
			if (destinationText.endsWith("}")) { // No need to trim unless Macro //$NON-NLS-1$
				return destinationText;
			}
		}
		return super.getDestinationValue();
	}

}
