/*
 * Runs a paged check questionnaire for one patrol point. initView reads the point, the
 * serializable record and the photo flag from the intent, builds one fragment per record item into
 * a pager that cannot be swiped, and asks the presenter whether this point was already submitted.
 * The previous and next buttons write the current fragment's answer back into the record with
 * saveItemAt before changing page. On the last page, next opens the confirm screen with the
 * updated record and any captured photos. Photos come from the camera screen and are appended to
 * the photo adapter. The activity registers with EventBus in initView, unregisters in onDestroy,
 * and finishes on the close-sign-dialog event.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.workbench;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.camera.CameraActivity;
import com.meltevel.community.common.camera.CameraResult;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.result.ActivityResultHelper;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.community.common.weiget.form.CameraPermission;
import com.meltevel.community.common.weiget.pictureselector.ImageEngineFactory;
import com.meltevel.community.common.weiget.pictureselector.PictureStyleFactory;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolPoint;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PatrolActivityCheckAnswerBinding;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.view.switcher.PatrolSwitchView;
import com.meltevel.intellectualproperty.mvp.patrol.presenter.workbench.CheckAnswerPresenter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.workbench.PatrolAnswerPhotoAdapter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.workbench.PatrolMgCheckAnswerPagerAdapter;
import com.meltevel.intellectualproperty.module.patrolmg.fragment.PatrolMgCheckAnswerFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Patrol/CheckAnswer")
public class PatrolMgCheckAnswerActivity extends BaseActivity2<PatrolActivityCheckAnswerBinding> implements PatrolSwitchView
{
    private int pointId;
    private int type;

    private String name;
    private PatrolPoint.Record record;

    /**
     * Read from the "photoNeed" extra; it decides whether the camera card and its expand toggle
     * are shown, and it is passed on to the confirm screen.
     */
    private boolean photoNeeded;

    private List<PatrolMgCheckAnswerFragment> fragments;
    private PatrolMgCheckAnswerPagerAdapter pagerAdapter;
    /**
     * Equals the record's item count; fragments has the same size, so a page index is also an
     * index into the record's item list.
     */
    private int totalCount;
    /**
     * Handlers change this and then call showPage, which re-applies it and syncs the progress
     * text, the nav buttons and the pager.
     */
    private int currentIndex;
    private PatrolAnswerPhotoAdapter photoAdapter;

    private boolean cardExpanded;
    /**
     * Holds the presenter's already-submitted result and is forwarded to the confirm screen as
     * "confirmed".
     */
    private boolean confirmed;
    private CheckAnswerPresenter presenter;

    @Override
    public boolean isSwipeEnabled()
    {
        return false;
    }

    @Override
    public void showTip(String msg)
    {

    }

    @Override
    public void showSwitchState(boolean isExist)
    {
        // The flag is stored before the early return, so the confirm screen gets false when
        // nothing was submitted yet.
        confirmed = isExist;
        if (!isExist) return;
        // The OK button's callback does nothing itself, so choosing to continue just leaves the
        // questionnaire open. Cancel dismisses the dialog and closes the screen.
        ConfirmDialog showConfirmDialog = DialogFactory.showConfirmDialog(getAppCompatActivity(), name, "系统检测到您已提交过检查事项，是否需要继续检查（结果以最后一次为准）？", "继续检查", "取消");
        showConfirmDialog.setOnOkClickListener(new DialogViewCallback()
        {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view)
            {
                return false;
            }
        });
        showConfirmDialog.setOnCancelClickListener(new DialogViewCallback()
        {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view)
            {
                dialog.dismiss();
                finish();
                return false;
            }
        });
        // The dialog can't be dismissed by back or by tapping outside, so the user must pick one
        // of the two buttons.
        showConfirmDialog.setCancelable(false);
    }

    @Override
    public void showLoading()
    {
        hideKeyboard();
    }

    @Override
    public void showError(String s)
    {
        showMessage9(s);
    }

    @Override
    public void onBackPressed()
    {
        // Back first asks for confirmation, and only OK performs the real back navigation. The
        // qualified super call reaches the activity's own onBackPressed from inside the anonymous
        // callback.
        DialogFactory.showConfirmDialog(getAppCompatActivity(), "退出检查", "确定要退出检查吗？", "确定", "取消").setOnOkClickListener(new DialogViewCallback()
        {
            @Override
            public boolean onViewClick(BaseDialog dialog, View view)
            {
                PatrolMgCheckAnswerActivity.super.onBackPressed();
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(BaseEvent event)
    {
        // Only PATROL_CLOSE_SIGN_DIALOG closes this screen; any other event type falls through the
        // switch and is ignored.
        switch (event.getType())
        {
            case PATROL_CLOSE_SIGN_DIALOG:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // This pairs with the register call at the start of initView, so the subscriber is not
        // kept after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String s)
    {
        showMessage9(s);
    }

    @Override
    public void onRightClick(View v)
    {
        super.onRightClick(v);
        // The right title text opens the facility detail for this point, passing the same id, type
        // and name this screen received.
        ARouter.getInstance().build("/Patrol/FacilityDetail")
                .withInt("id", pointId)
                .withInt("type", type)
                .withString("title", name)
                .navigation();
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        EventBus.getDefault().register(this);
        this.pointId = getIntent().getIntExtra("pointId", 0);
        this.type = getIntent().getIntExtra("type", PatrolMgTypeEm.Patrol.index);
        this.record = (PatrolPoint.Record) getIntent().getSerializableExtra("record");
        this.photoNeeded = getIntent().getBooleanExtra("photoNeed", false);
        this.name = getIntent().getStringExtra("name");
        getTitleBar().setTitle(name);
        getTitleBar().setRightText("检查记录");

        AuthConfig authConfig = AppSession.getInstance().getAuthConfig();

        StatusBarHelper.setup(getContext(), binding.refreshLayout);
        ViewUtils.applyClickEffect(binding.preText);
        ViewUtils.applyClickEffect(binding.nextText);
        ViewUtils.applyClickEffect(binding.cameraText);
        ViewUtils.applyClickEffect(binding.cardStateLayout);

        // The work-order edit entry is shown only when the session's auth config grants
        // WorkOrderEdit.
        binding.editWorkOrderText.setVisibility(authConfig.hasPermission(AuthConstant.WorkOrderEdit) ? View.VISIBLE : View.GONE);
        binding.editWorkOrderText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ARouter.getInstance().build("/WorkOrder/Edit")
                        .withInt("type", 1)
                        .navigation();
            }
        });
        binding.preText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The current answer is saved before moving back so edits on this page are kept.
                // Unlike next, going back does not validate the answer.
                saveItemAt(currentIndex);
                currentIndex--;
                showPage(currentIndex);
            }
        });
        binding.nextText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This guards an index past the fragment list. With zero items, fragments is empty
                // and index 0 returns here.
                if (currentIndex >= fragments.size()) return;
                PatrolMgCheckAnswerFragment fragment = fragments.get(currentIndex);
                // An answer that fails the fragment's own validation stops both the save and the
                // page change.
                if (!fragment.validateAnswer()) return;
                saveItemAt(currentIndex);
                // On the last page the screen does not advance. It forwards the full state to the
                // confirm screen with confirmChecked fixed to true. Photos are copied into a new
                // list, or sent as null when there are none.
                if (currentIndex == totalCount - 1)
                {
                    ARouter.getInstance().build("/Patrol/CheckAnswerConfirm")
                            .withInt("pointId", pointId)
                            .withInt("type", type)
                            .withSerializable("record", record)
                            .withString("name", name)
                            .withBoolean("photoNeed", photoNeeded)
                            .withBoolean("confirmed", confirmed)
                            .withBoolean("confirmChecked", true)
                            .withParcelableArrayList("selectedPhotoList", photoAdapter == null || photoAdapter.getItemCount() <= 0 ? null : new ArrayList<>(photoAdapter.getData()))
                            .navigation();
                }
                else
                {
                    currentIndex++;
                    showPage(currentIndex);
                }
            }
        });
        binding.cameraText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The camera opens only after the permission dialog grants access. Only a
                // RESULT_OK that carries data is turned into a LocalMedia built from the
                // CameraResult's path, size and dimensions.
                new PermissionDialog(getAppCompatActivity()).show(new CameraPermission(() ->
                {
                    Intent intent = new Intent(getAppCompatActivity(), CameraActivity.class);
                    ActivityResultHelper.startForResult(getAppCompatActivity(), intent, (resultCode, resultData) ->
                    {
                        if (resultCode == Activity.RESULT_OK && resultData != null)
                        {
                            CameraResult result = resultData.getParcelableExtra("result");
                            LocalMedia media = new LocalMedia();
                            media.setRealPath(result.getRealPath());
                            media.setPath(result.getPath());
                            media.setWidth(result.getWidth());
                            media.setHeight(result.getHeight());
                            media.setSize(result.getSize());
                            // The new photo is added to the adapter's own data list, so
                            // notifyDataSetChanged is needed to display it. The recycler then
                            // scrolls to the newest item.
                            photoAdapter.getData().add(media);
                            photoAdapter.notifyDataSetChanged();
                            updatePhotoVisibility();
                            binding.photoRecycler.scrollToPosition(photoAdapter.getItemCount() - 1);
                        }
                    });
                }));
            }
        });
        binding.cardStateLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cardExpanded = !cardExpanded;
                updateCardToggle();
            }
        });
        binding.cameraContainer.setVisibility(photoNeeded ? View.VISIBLE : View.GONE);
        // The card starts expanded exactly when photos are required; when they aren't,
        // updateCardToggle hides the toggle and the camera container stays GONE.
        cardExpanded = photoNeeded;
        updateCardToggle();

        // For example, a record with 5 items gives a progress max of 5 and fragments for indexes 0
        // to 4.
        this.totalCount = record.getItemList().size();
        binding.answerProgress.setMax(totalCount);

        fragments = new ArrayList<>();
        for (int i = 0; i < totalCount; i++)
            fragments.add(PatrolMgCheckAnswerFragment.newInstance(i, record.getItemList().get(i)));

        pagerAdapter = new PatrolMgCheckAnswerPagerAdapter(getSupportFragmentManager(), fragments);
        // With swiping off, pages change only through the buttons, so each move passes through
        // saveItemAt (and validation on next).
        binding.viewPager.setNoScroll(true);
        binding.viewPager.setAdapter(pagerAdapter);
        showPage(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.photoRecycler.setLayoutManager(layoutManager);
        binding.photoRecycler.addItemDecoration(new GridSpacingItemDecoration(20, ScreenUtils.dip2px(this, 8), false));

        PatrolAnswerPhotoAdapter.OnPhotoChangedListener photoAdapterCallback = new PatrolAnswerPhotoAdapter.OnPhotoChangedListener()
        {
            @Override
            public void onPhotoChanged()
            {
                // The adapter reports photo changes here so the list and the empty-state layout
                // stay in step with its data.
                updatePhotoVisibility();
            }
        };
        this.photoAdapter = new PatrolAnswerPhotoAdapter(getContext(), photoAdapterCallback);
        binding.photoRecycler.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener((view, position) ->
        {
            List<LocalMedia> medias = photoAdapter.getData();
            // The preview opens at the tapped position over all current photos, and downloading
            // from the preview is turned off.
            if (medias.size() > 0)
                PictureSelector.create(getAppCompatActivity())
                        .themeStyle(R.style.picture_blue_style)
                        .setPictureStyle(PictureStyleFactory.create(getContext()))
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(ImageEngineFactory.create())
                        .openExternalPreview(position, medias);
        });
        updatePhotoVisibility();
        presenter = new CheckAnswerPresenter(this, this);
        // The presenter's answer arrives in showSwitchState, which may show the continue-checking
        // dialog.
        presenter.checkSubmitted(record.getRecordId(), pointId);
    }

    private void updatePhotoVisibility()
    {
        // A null adapter and an empty adapter are both treated as having no photos, so the
        // empty-state layout is shown.
        if (photoAdapter == null || photoAdapter.getItemCount() <= 0)
        {
            binding.photoRecycler.setVisibility(View.GONE);
            binding.photoEmptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.photoRecycler.setVisibility(View.VISIBLE);
            binding.photoEmptyLayout.setVisibility(View.GONE);
        }
    }

    private void saveItemAt(int position)
    {
        // The fragment's current answer replaces the record's item at the same index; this record
        // is what the confirm screen receives.
        PatrolMgCheckAnswerFragment fragment = fragments.get(position);
        PatrolPoint.Record.Item item = fragment.getAnswerItem();
        record.getItemList().set(position, item);
    }

    private void showPage(int position)
    {
        this.currentIndex = position;
        updateProgress();
        updateNavButtons();
        binding.viewPager.setCurrentItem(currentIndex);
    }

    private void updateProgress()
    {
        // For example, currentIndex 2 with 5 items shows "3  /  5" and sets the progress bar to 3
        // of 5.
        binding.currentNumText.setText((currentIndex + 1) + "  /  " + totalCount);
        binding.answerProgress.setProgress(currentIndex + 1);
    }

    private void updateNavButtons()
    {
        // The previous button is hidden on the first page, so currentIndex is never decremented
        // below 0 from there.
        binding.preText.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);
        // The last page shows the finish label and any earlier page shows the next label.
        if (currentIndex == totalCount - 1)
        {
            binding.nextText.setVisibility(View.VISIBLE);
            binding.nextText.setText(R.string.answer_finish);
        }
        // When totalCount is 0, index 0 matches neither branch, so the next button keeps its
        // visibility and text from the layout.
        if (currentIndex < totalCount - 1)
        {
            binding.nextText.setVisibility(View.VISIBLE);
            binding.nextText.setText(R.string.answer_next);
        }
    }

    private void updateCardToggle()
    {
        // The toggle exists only for screens that require photos; otherwise it stays hidden
        // whatever cardExpanded says.
        if (!photoNeeded)
        {
            binding.cardStateLayout.setVisibility(View.GONE);
            return;
        }
        binding.cardStateLayout.setVisibility(View.VISIBLE);
        // Expanding shows the camera container and the opened icon, and collapsing hides the
        // container. Captured photos stay in the adapter either way.
        if (cardExpanded)
        {
            binding.cardStateText.setText("收起");
            binding.cardStateImage.setImageResource(R.mipmap.ic_patrol_answer_card_opened);
            binding.cameraContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.cardStateText.setText("展开");
            binding.cardStateImage.setImageResource(R.mipmap.ic_patrol_answer_card_closed);
            binding.cameraContainer.setVisibility(View.GONE);
        }
    }
}
