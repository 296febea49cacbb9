/*
 * Opens a Windows file-open dialog by running a PowerShell script on a background daemon thread.
 * It reads the chosen path from the process output as UTF-8 and passes it to
 * ImageManager.addImage. A non-zero exit code or empty output ends the thread without adding
 * anything, and exceptions are only logged.
 */
package image.pin.client;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ImageFileChooser {
	public static void open() {
		Thread thread = new Thread(() -> {
			try {
				// The script switches console output to UTF-8 to match the reader below, and
				// writes the file name only when the dialog returns OK, so cancelling produces
				// empty output.
				String command = "[Console]::OutputEncoding = [System.Text.Encoding]::UTF8; " + "Add-Type -AssemblyName System.Windows.Forms; " + "$dialog = New-Object System.Windows.Forms.OpenFileDialog; " + "$dialog.Title = 'Выберите изображение'; " + "$dialog.Filter = 'Изображения|*.png;*.jpg;*.jpeg;*.webp|Все файлы|*.*'; " + "$dialog.Multiselect = $false; " + "if ($dialog.ShowDialog() -eq 'OK') { " + "[Console]::Write($dialog.FileName) " + "}";

				Process process = new ProcessBuilder("powershell.exe", "-NoProfile", "-Command", command).redirectErrorStream(true).start();

				String selectedFile;

				try (BufferedReader reader = new BufferedReader(new InputStreamReader(
						process.getInputStream(),
						StandardCharsets.UTF_8))) {
					// Output lines are joined with no separator. Because the error stream is
					// merged into this stream, any error text also lands in this string.
					selectedFile = reader.lines().reduce("", (a, b) -> a + b);
				}

				int exitCode = process.waitFor();

				if(exitCode != 0) {
					System.err.println("[ImagePinnet] Ошибка выбора файла. Код: " + exitCode);
					return;
				}

				selectedFile = selectedFile.trim();

				if(selectedFile.isEmpty()) {
					System.out.println("[ImagePinnet] Выбор файла отменён.");
					return;
				}

				System.out.println("[ImagePinnet] Выбрано изображение: " + selectedFile);
				ImageManager.addImage(selectedFile);

			} catch(Exception e) {
				System.err.println("[ImagePinnet] Ошибка выбора файла:");
				e.printStackTrace();
			}
		}, "ImagePinnet-FileChooser");

		// As a daemon, a dialog left open does not keep the JVM alive at exit.
		thread.setDaemon(true);
		thread.start();
	}
}
