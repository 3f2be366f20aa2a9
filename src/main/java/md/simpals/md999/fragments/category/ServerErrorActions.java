/*
 * Gives DialogErrorServer its two actions for FragmentSubcategory: refresh reloads the fragment's
 * path with the retry count reset to 0, and exit finishes the hosting activity.
 */
package md.simpals.md999.fragments.category;

import md.simpals.md999.dialog.DialogErrorServer;

class ServerErrorActions implements DialogErrorServer.IDialogActions {

    private final FragmentSubcategory owner;

    ServerErrorActions(FragmentSubcategory owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        if (!owner.url_subcategory.equals("")) {
            owner.loadCategories(owner.url_subcategory,0);
        }
    }

    @Override
    public void exit() {
        owner.getActivity().finish();
    }
}
