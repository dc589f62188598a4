/*
 * Shows the user name held by the owner's owner in that owner's name view.
 */
package cn.jiguang.share.weibo.ui;

class UserNameRefreshTask implements Runnable {

    final UserInfoCallback owner;

    UserNameRefreshTask(UserInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.userNameView.setText(owner.owner.userName);
    }
}
