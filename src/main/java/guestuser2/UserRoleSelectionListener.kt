/*
 * Copies a picked option into the invite screen's guest item, selected role and role field text.
 */
package guestuser2

import app.chooser.ItemSelectListener
import app.chooser.OptionItem
import guestuser.UserRole

class UserRoleSelectionListener(val viewModel: InviteUserFragment) : ItemSelectListener {
    override fun onOptionSelected(item: OptionItem) {
        viewModel.guestItem = item
        viewModel.selectedRole = item as UserRole
        viewModel.roleField?.inputLayout?.setText(item.title)
    }
}
