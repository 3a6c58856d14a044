/*
 * Holds int IDs for views whose names cover server details, deployment and version-control
 * information, text fields for a proxy and a game server, a message and a progress bar.
 */
package jp.talveren.networksdk;

public final class R$id {
    public static final int created_by = 0x7f0b056b;
    public static final int data_deploy_time = 0x7f0b0569;
    public static final int gameserver_edittext = 0x7f0b00cb;
    public static final int git_branch = 0x7f0b056c;
    public static final int git_commit = 0x7f0b056d;
    public static final int message = 0x7f0b056e;
    public static final int progressbar = 0x7f0b00e2;
    public static final int proxy_edittext = 0x7f0b00ca;
    public static final int server_branch = 0x7f0b0574;
    public static final int server_git_hash = 0x7f0b0575;
    public static final int server_info_layout = 0x7f0b056a;
    public static final int server_ip = 0x7f0b0572;
    public static final int server_last_deploy_message = 0x7f0b0573;
    public static final int server_last_deploy_time = 0x7f0b0576;
    public static final int server_name = 0x7f0b0568;
    public static final int server_name_layout = 0x7f0b0567;
}
