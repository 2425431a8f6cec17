/*
 * View contract for the no-groups screen, with no methods beyond IBaseView.
 */
package com.weldetro.smartset.mvp.intercom.groups.no_groups

import com.weldetro.smartset.base.view.IBaseView

interface INoIntercomGroupsView : IBaseView
