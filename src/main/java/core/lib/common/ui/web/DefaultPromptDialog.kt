package core.lib.common.ui.web

import app.download.ui.PromptDialog

/** The web part's prompt: the app's plain prompt dialog. */
class DefaultPromptDialog : PromptDialog()
