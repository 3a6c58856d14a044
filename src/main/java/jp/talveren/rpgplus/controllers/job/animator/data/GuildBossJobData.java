/*
 * Adds nothing to JobData; guild boss jobs use its fields and behaviour unchanged.
 */
package jp.talveren.rpgplus.controllers.job.animator.data;

public class GuildBossJobData extends JobData {

}
